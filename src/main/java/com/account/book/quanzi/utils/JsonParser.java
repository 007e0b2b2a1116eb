/*
 * Turns a JSON result holding a "ws" array into plain text. For each entry it takes the first "cw"
 * candidate and appends that candidate's "w" string, in order, so
 * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives "你好".
 */
package com.account.book.quanzi.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 
 * 解析json数据：最外层取出ws数组，在ws中循环，每一个对象都是一个分词，
 *   在每个分词当中取出cw数组的第一个对象，将其中w键对应的值依次拼接，组成完整结果。
 */  
public class JsonParser {  
  
    /**
     * Any parse error, missing key or empty "cw" array is caught. The stack trace is printed and
     * the text gathered before the failure is returned, so bad input yields a partial or empty
     * string, never null.
     */
    public static String extractWords(String txt){  
        StringBuffer txtBuff = new StringBuffer();  
        try {  
            JSONTokener tokener = new JSONTokener(txt);  
            JSONObject txtJson = new JSONObject(tokener);  
            JSONArray ws = txtJson.getJSONArray("ws");  
              
            for(int i=0; i<ws.length(); i++){  
                JSONArray cs = ws.getJSONObject(i).getJSONArray("cw");  
                //只取cw中的第一个对象  
                JSONObject words = cs.getJSONObject(0);  
                //从json的word对象当中拿出w键对应的值  
                txtBuff.append(words.getString("w"));             
            }  
              
        } catch (Exception e) {  
            ThrowableExtension.printStackTrace(e);  
        }  
          
        return txtBuff.toString();  
    }  
  
}
