package com.telnenor.mobile.csdk.umupdate.b;

import com.telnenor.mobile.csdk.umupdate.a.s;

import u.upd.i;

public class b extends i {

    // Tries each base URL in turn until a response with content comes back
    public f a(g request) {

        // Stays null if a.a is empty, so callers must handle a null result.
        f response = null;
        for (int i = 0; i < a.a.length; i++) {
            request.setBaseUrl(a.a[i]);
            response = setHeader(s.a()).execute(
                    request, f.class);

            // A response whose b is null counts as a miss. After the last URL, that last response
            // is returned anyway.
            if (response != null && response.b != null) {
                return response;
            }
        }

        return response;
    }
}
