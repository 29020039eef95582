/*
 * Base for HTTP request classes built on OkGo. A subclass calls one of the protected ...ForCode
 * methods with an integer tag, and that tag follows the request to its reply. Each private sender
 * first checks connectivity; when offline it may show a toast and then calls onRequestError at
 * once. Otherwise it sends the request with a StringDialogCallback that is given this object as
 * its SuccessCallBack. Its onSuccess and onError forward to the subclass's onRequestSuccess and
 * onRequestError. The subclass then picks a handle method for each tag, which parses the body and
 * hands it to the successCallBack field, so that field must be set before any reply is handled.
 */
package com.solvodor.commonlib.tools.http.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.solvodor.commonlib.tools.SharePreferenceUtil;
import com.solvodor.commonlib.tools.ToastUtil;
import com.solvodor.commonlib.tools.http.callback.StringDialogCallback;
import com.solvodor.commonlib.tools.http.callback.SuccessCallBack;
import com.solvodor.commonlib.tools.http.callback.UpdateStringDialogCallback;
import com.solvodor.commonlib.tools.http.result.ResponseResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;

public abstract class IBaseRequest implements SuccessCallBack {

  protected Context mContext;
  /**
   * Final receiver of parsed results. It is set by the subclass, not by this constructor.
   */
  protected SuccessCallBack successCallBack;

  public IBaseRequest(Context mContext) {
    this.mContext = mContext;
  }

  /**
   * The last flag only decides whether the offline toast appears. text and show are passed on to
   * StringDialogCallback in that order.
   */
  private void PostRequest(
      String url, HttpParams mHashMap, final int what, boolean text, boolean show) {
    // 检查网络
    if (!isNetWorkConnected(mContext)) {
      if (show) {
        ToastUtil.showerror(mContext, "网络不可用");
      }
      try {
        // Offline failures are reported synchronously, with the network-unavailable message,
        // before any request object exists.
        this.onRequestError("网络不可用", what);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return;
    }

    HttpHeaders headers = new HttpHeaders();
    headers.put("User-Agent", "appclient");
    // The token is read from shared preferences on every call, so a token stored later applies to
    // the next request.
    headers.put("X-Access-Token",SharePreferenceUtil.INSTANCE.getString(mContext,"token"));

    // The same what is set as the request tag and given to the callback, which is how replies are
    // told apart.
    OkGo.<String>post(url)
        .tag(what)
        .params(mHashMap)
        .headers(headers)
        .execute(
            new StringDialogCallback(mContext, text, show, what, this) {});
  }

    private void PostRequestFromData(
            String url, HttpParams mHashMap, final int what, boolean text, boolean show) {
        // 检查网络
        if (!isNetWorkConnected(mContext)) {
            if (show) {
                ToastUtil.showerror(mContext, "网络不可用");
            }
            try {
                this.onRequestError("网络不可用", what);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }

        // Sent as multipart form data and, unlike the other senders, without the User-Agent and
        // token headers.
        OkGo.<String>post(url)
                .tag(what)
                .params(mHashMap)
                .isMultipart(true)
                .execute(
                        new StringDialogCallback(mContext, text, show, what, this) {});
    }

    private void PostRequestJSON(String url, String mJSON, final int what, boolean text, boolean show) {
        // 检查网络
        if (!isNetWorkConnected(mContext)) {
            if (show) {
                ToastUtil.showerror(mContext, "网络不可用");
            }
            try {
                this.onRequestError("网络不可用", what);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }

        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", "appclient");
        headers.put("X-Access-Token",SharePreferenceUtil.INSTANCE.getString(mContext,"token"));

        // The body is the given JSON string as is, instead of form parameters.
        OkGo.<String>post(url)
                .tag(what)
                .upJson(mJSON)
                 .headers(headers)
                .execute(
                        new StringDialogCallback(mContext, text, show, what, this) {});
    }

  /**
   * Here the flags are named show and error, but they are passed to StringDialogCallback in the
   * same positions as text and show in the POST senders.
   */
  private void getRequest(
      final HttpParams mHashMap, String url, final int what, boolean show, boolean error) {
    if (!isNetWorkConnected(mContext)) {
      if (error) {
        ToastUtil.showerror(mContext, "网络不可用");
      }
      try {
        this.onRequestError("网络不可用", what);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return;
    }

      HttpHeaders headers = new HttpHeaders();
      headers.put("User-Agent", "appclient");
      headers.put("X-Access-Token",SharePreferenceUtil.INSTANCE.getString(mContext,"token"));

    OkGo.<String>get(url)
        .tag(what)
        .params(mHashMap)
        .headers(headers)
        .execute(
            new StringDialogCallback(mContext, show, error, what, this) {});
  }

  private void getUpdateRequest(
      final HttpParams mHashMap, String url, final int what, boolean show, boolean error) {
    if (!isNetWorkConnected(mContext)) {
      if (error) {
        ToastUtil.showerror(mContext, "网络不可用");
      }
      try {
        this.onRequestError("网络不可用", what);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return;
    }

      HttpHeaders headers = new HttpHeaders();
      headers.put("User-Agent", "appclient");
      headers.put("X-Access-Token",SharePreferenceUtil.INSTANCE.getString(mContext,"token"));

      // Differs from getRequest only in using UpdateStringDialogCallback.
      OkGo.<String>get(url)
        .tag(what)
        .params(mHashMap)
        .headers(headers)
        .execute(
            new UpdateStringDialogCallback(mContext, show, error, what, this) {});
  }

  public static boolean isNetWorkConnected(Context context) {
    if (context != null) {
      ConnectivityManager manager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // getActiveNetworkInfo returns null when no network is active, which counts as offline, as
      // does a null context.
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }
    return false;
  }

  protected void getRequestForCode(
      String url, HttpParams mHashMap, int what, boolean loadingType, boolean errorType) {
    getRequest(mHashMap, url, what, loadingType, errorType);
  }

  protected void getRequestForCode(
      String url, HttpParams mHashMap, int what, boolean loadingType) {
    // Defaults the error flag to true, so going offline shows a toast.
    getRequest(mHashMap, url, what, loadingType, true);
  }

  protected void getRequestJSONForCode(
      String url, HttpParams mJSONObjectParam, int what, boolean loadingType) {
    getRequest(mJSONObjectParam, url, what, loadingType, true);
  }

  protected void getUpdateRequestForCode(
      String url, HttpParams mHashMap, int what, boolean loadingType) {
    // Passes false, so an offline update check fails without a toast.
    getUpdateRequest(mHashMap, url, what, loadingType, false);
  }

  protected void handleError(Object result, int tag) {
    try {
      // Exceptions from the receiver are caught and only logged, including a NullPointerException
      // when successCallBack is unset.
      successCallBack.onError(result, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void handleResult(Class<?> clazz, String result, int tag) {
    try {
      // Any exception in this block, whether from parsing or from the receiver's onSuccess, ends
      // in the parse-error toast.
      Object BeanResult = JSON.parseObject(result, clazz);
      successCallBack.onSuccess(BeanResult, tag);
    } catch (Exception e) {
      e.printStackTrace();
        ToastUtil.showerror(mContext, "数据解析出错");
    }
  }

    protected void handleResult(String result, int tag) {
        // Passes the raw body through without parsing it or catching exceptions.
        successCallBack.onSuccess(result, tag);
    }

  protected void handleResult_for_data(String result, int tag) {
    try {
      ResponseResult beanResult = JSON.parseObject(result, ResponseResult.class);
      // Only the data field of the parsed ResponseResult reaches the receiver, not the wrapper.
      successCallBack.onSuccess(beanResult.getData(), tag);
    } catch (Exception e) {
      e.printStackTrace();
        ToastUtil.showerror(mContext, "数据解析出错");
    }
  }

  public abstract void onRequestError(Object result, int tag) throws IOException;

  public abstract void onRequestSuccess(String result, int tag) throws IOException;

  @Override
  public void onError(Object result, int tag) {
    try {
      onRequestError(result, tag);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onSuccess(Object result, int tag) {
    try {
      // result must be non-null because toString is called on it, and only IOException is caught
      // here.
      onRequestSuccess(result.toString(), tag);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  protected void postRequestForCode(
      String url, HttpParams mHashMap, int what, boolean loadingType) {
    PostRequest(url, mHashMap, what, loadingType, true);
  }

  protected void postRequestForCode(
      String url, HttpParams mHashMap, int what, boolean loadingType, boolean errorType) {
    PostRequest(url, mHashMap, what, loadingType, errorType);
  }

  protected void postRequestForCodeFromData(
              String url, HttpParams mHashMap, int what, boolean loadingType) {
        PostRequestFromData(url, mHashMap, what, loadingType, true);
    }

  protected void postRequestJSONForCode(
      String url, String mJSONObjectParam, int what, boolean loadingType) {
    PostRequestJSON(url, mJSONObjectParam, what, loadingType, true);
  }

    protected void postRequestJSONForCode1(
            String url, String mJSONObjectParam, int what, boolean loadingType) {
        // Same as postRequestJSONForCode, except that going offline shows no toast.
        PostRequestJSON(url, mJSONObjectParam, what, loadingType, false);
    }
}
