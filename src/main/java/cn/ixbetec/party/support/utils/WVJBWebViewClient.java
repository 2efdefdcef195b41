/*
 * Pairs a WebView with Java handlers: the page's messages arrive as JSON arrays through a
 * JavascriptInterface, are dispatched on the main thread to a handler chosen by name or to the
 * optional default one, and replies go back by loading a javascript: URL that calls
 * _handleMessageFromJava. Injection happens only if this object is installed as the view's
 * WebViewClient, which the constructor does not do. fetchQueue and dispatchToJs hand their work to
 * the main looper, so handlers run on the UI thread.
 */
package cn.ixbetec.party.support.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The JavaScript bridge of the web screens (the WebViewJavascriptBridge protocol). It injects the
 * bridge script into each page; the page's window.WebViewJavascriptBridge queues its messages
 * (send, callHandler) and hands the queue to the app, which calls the named handler (or the
 * default one) on the UI thread and answers the page by the message's callback id.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJBWebViewClient";
    /**
     * The bridge script calls window.WVJBInterface.fetchQueue, so this name and the script must
     * agree.
     */
    private static final String INTERFACE = "WVJBInterface";
    private static final String SCHEME = "wvjbscheme";

    /**
     * The early return when the bridge already exists makes repeated injection harmless. Each
     * doSend pushes and flushes at once, so Java normally receives an array of one message. A
     * callback id has the form cb_<counter>_<millis>, and the page deletes the callback after its
     * first reply. Functions queued in window.WVJBCallbacks before injection run once the bridge
     * exists.
     */
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var messageHandlers={};var responseCallbacks={};var sendMessageQueue=[];var uniqueId=1;"
            + "function send(data,responseCallback){doSend({data:data},responseCallback);}"
            + "function registerHandler(handlerName,handler){messageHandlers[handlerName]=handler;}"
            + "function callHandler(handlerName,data,responseCallback){"
            + "if(arguments.length==2&&typeof data=='function'){responseCallback=data;data=null;}"
            + "doSend({handlerName:handlerName,data:data},responseCallback);}"
            + "function doSend(message,responseCallback){"
            + "if(responseCallback){var callbackId='cb_'+(uniqueId++)+'_'+new Date().getTime();"
            + "responseCallbacks[callbackId]=responseCallback;message.callbackId=callbackId;}"
            + "sendMessageQueue.push(message);"
            + "var queue=JSON.stringify(sendMessageQueue);sendMessageQueue=[];"
            + "window." + INTERFACE + ".fetchQueue(queue);}"
            + "function handleMessageFromJava(messageJSON){"
            + "var message=JSON.parse(messageJSON);"
            + "if(message.responseId){var responseCallback=responseCallbacks[message.responseId];"
            + "if(responseCallback){responseCallback(message.responseData);delete responseCallbacks[message.responseId];}}}"
            + "window.WebViewJavascriptBridge={send:send,registerHandler:registerHandler,callHandler:callHandler,"
            + "_handleMessageFromJava:handleMessageFromJava};"
            + "var callbacks=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(callbacks){for(var i=0;i<callbacks.length;i++){callbacks[i](window.WebViewJavascriptBridge);}}"
            + "var readyEvent=document.createEvent('Events');readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(readyEvent);"
            + "})();";

    /**
     * A handler the page calls by name (or the default one, for send).
     */
    public interface WVJBHandler {
        /**
         * data is the message's data as text: a JSON object arrives as its JSON string and a
         * number as its digits; jsCallback is null when the page gave no callback.
         */
        void request(String data, WVJBResponseCallback jsCallback);
    }

    /**
     * Answers the page's message; data is a JSONObject, a String or null.
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    private final WebView webView;
    /**
     * May be null; a message without handlerName then has no handler and is dropped.
     */
    private final WVJBHandler messageHandler;
    /**
     * Read by processQueue on the main thread; registering a name again replaces its handler.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean logging = false;

    public WVJBWebViewClient(WebView webView) {
        this(webView, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        // An added interface becomes visible to pages loaded after this call, not to one already
        // shown.
        webView.addJavascriptInterface(new MessageQueueInterface(), INTERFACE);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // Null names or handlers are ignored without notice.
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each new page starts without the bridge, so it is injected after every load.
        injectBridge();
    }

    /**
     * Pages that set the bridge up themselves load wvjbscheme://__BRIDGE_LOADED__: the bridge is
     * injected then, and the URL is not followed.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(SCHEME + "://")) {
            injectBridge();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void injectBridge() {
        log("inject bridge");
        // A javascript: URL runs the script in the current page instead of navigating away.
        webView.loadUrl("javascript:" + BRIDGE_SCRIPT);
    }

    /**
     * Runs the page's queued messages, in order, on the UI thread.
     */
    private void processQueue(String queueJSON) {
        try {
            JSONArray messages = new JSONArray(queueJSON);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                log("received: " + message);
                String handlerName = message.optString("handlerName", null);
                // A named message uses only the registry, so an unknown name is dropped even when
                // a default handler exists.
                WVJBHandler handler = handlerName != null ? messageHandlers.get(handlerName) : messageHandler;
                if (handler == null) {
                    // The page's callback for a dropped message is never answered and stays in its
                    // responseCallbacks.
                    Log.e(TAG, "no handler for message from JS: " + message);
                    continue;
                }
                String callbackId = message.optString("callbackId", null);
                WVJBResponseCallback responseCallback = callbackId != null ? new JsResponseCallback(callbackId) : null;
                // isNull covers a missing key and JSON null alike, so both reach the handler as
                // null.
                Object data = message.isNull("data") ? null : message.get("data");
                // Example: data {"id":3} reaches the handler as the text {"id":3}, and data 5 as
                // "5".
                handler.request(data == null ? null : data.toString(), responseCallback);
            }
        } catch (JSONException e) {
            // A queue that fails to parse handles nothing; an element that is not an object stops
            // the batch after the earlier ones were handled.
            Log.e(TAG, "bad message queue from JS: " + queueJSON, e);
        }
    }

    private void dispatchToJs(JSONObject message) {
        log("send: " + message);
        // JSONObject.quote turns the message text into a quoted JavaScript string literal with
        // quotes and backslashes escaped, which the page then JSON.parses.
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        // Handlers may answer from any thread, but loadUrl must run on the UI thread, so calls
        // from other threads are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    private void log(String text) {
        if (logging) {
            Log.d(TAG, text);
        }
    }

    private class JsResponseCallback implements WVJBResponseCallback {
        private final String callbackId;

        JsResponseCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void callback(Object data) {
            try {
                JSONObject message = new JSONObject();
                message.put("responseId", callbackId);
                // JSONObject.NULL keeps the responseData key as JSON null; putting a plain null
                // would remove the key.
                message.put("responseData", data == null ? JSONObject.NULL : data);
                dispatchToJs(message);
            } catch (JSONException e) {
                Log.e(TAG, "response", e);
            }
        }
    }

    /**
     * Called by the page's script (on the JavaScript thread) with its queued messages.
     */
    public class MessageQueueInterface {
        @JavascriptInterface
        public void fetchQueue(final String queueJSON) {
            // Called on the WebView's JavaScript thread; posting returns at once and handles
            // batches on the UI thread in arrival order.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    processQueue(queueJSON);
                }
            });
        }
    }
}
