/*
 * Carries GET request parameters as a string-keyed map aimed at the first entry of a.b. The static
 * a builds one from a JSONObject, and toJson turns the map back into JSON. toGetUrl passes the
 * whole map to s.a, while b passes a copy without four keys.
 */
package com.telnenor.mobile.csdk.umupdate.b;

import com.telnenor.mobile.csdk.umupdate.a.s;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import u.upd.h;

public class d extends h {
    
    public static String [] b;
    
    private static final String c = d.class.getName();

    public Map<String, Object> a_3;
    
    public d(Map<String, Object> params){
        
        this.a_3 = params;
    }
    
    
    /**
     * Nested values stay org.json objects, and a JSON null is stored as JSONObject.NULL rather
     * than Java null.
     */
    public static d a(JSONObject json) throws JSONException {

        Iterator it = json.keys();
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        while(it.hasNext()){
            String key = (String)it.next();
            params.put(key, json.get(key));
        }
        
        d request = new d(params);
        
        return request;
    }

    
    public void a(){
        
        new c().a(this, null);    
    }
    
    public String b(){
        
        Map<String, Object> params = new HashMap();
        
        for(String key : this.a_3.keySet()){
            
            // These four keys are left out, so {ts=1, id=5} reaches s.a as {id=5}; a_3 itself is
            // not changed.
            if((key.equals("date") || key.equals("action_type") || key.equals("time") || key.equals("ts"))){
                continue;
            }
            params.put(key, this.a_3.get(key));
        }
        
        return s.a(a.b[0], params);
    }
    
    @Override
    public String getHttpMethod(){
        
        return GET;
    }
    
    @Override
    public JSONObject toJson() {
        
        JSONObject json = new JSONObject(this.a_3);
        
        return json;
    }
    
    @Override
    public String toGetUrl() {        

        return s.a(a.b[0], a_3).toString();
    }
}
