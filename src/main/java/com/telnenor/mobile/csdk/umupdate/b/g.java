/*
 * Holds GET parameters whose base URL is chosen per call. The constructor passes an empty string
 * up to j, setBaseUrl replaces baseUrl, and toGetUrl hands baseUrl and the map to s.a.
 */
package com.telnenor.mobile.csdk.umupdate.b;

import com.telnenor.mobile.csdk.umupdate.a.s;

import java.util.Map;

import org.json.JSONObject;

import u.upd.j;

public class g extends j {
    
    private Map<String, Object> a;

    public g(Map<String, Object> params) {
        super("");
        this.a = params;
    }
    
    @Override
    public String getHttpMethod() {
        return GET;
    }
    
    @Override
    public void setBaseUrl(String url){
        this.baseUrl = url;
    }
    
    @Override
    public String toGetUrl() {        

        return s.a(this.baseUrl, a).toString();
    }
    
    @Override
    public JSONObject toJson(){
        
        return null;
    }
}
