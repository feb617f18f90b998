/*
 * Maps a Volley error to a short Chinese message for display, chosen by the error's class.
 */
package com.jalmetor.allcollection.network;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class MyVolleyError {

	public String getError(VolleyError er) {  
		  
        String err;  
        // Checks run top to bottom and the first match wins. In Volley, NoConnectionError is a
        // kind of NetworkError and ClientError a kind of ServerError, so each is tested before its
        // parent.
        if (er instanceof NoConnectionError) {  
       	err = "暂无网络,请检查您的网络情况";  
        } else if (er instanceof ClientError) {  
       	err = "网络连接异常";  
        } else if (er instanceof ServerError) {  
       	err = "服务器响应异常";
        } else if (er instanceof AuthFailureError) {  
       	err = "HTTP的身份验证异常";  
        } else if (er instanceof ParseError) {  
       	err = "数据格式异常";  
        } else if (er instanceof NetworkError) {  
       	err = "网络连接异常";  
        } else if (er instanceof TimeoutError) {  
       	err = "请求超时,请重试";  
        } else{
       	// Any other VolleyError, and also null, falls through to this generic message.
       	err = "请求失败";
        }

        return err;  
    }
}
