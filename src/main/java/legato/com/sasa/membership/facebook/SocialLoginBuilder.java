/*
 * Wires a Facebook login to a TripleStringCallback. The setters store the fragment, listener and
 * CallbackManager. logIn first revokes the current token's permissions, then registers a
 * LoginManager callback on that CallbackManager, so setCallbackManager must come first. On success
 * the callback asks the Graph API for the user's profile and passes the token, name and e-mail to
 * the listener; on error it clears the current access token. logIn does not itself open the login
 * dialog.
 */
package legato.com.sasa.membership.facebook;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.Util.callback.TripleStringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder that runs a Facebook login and passes the token, name and e-mail to a listener.
 */
public class SocialLoginBuilder {
    CallbackManager callbackManager;
    Fragment fragment;
    TripleStringCallback listener;


    public SocialLoginBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public SocialLoginBuilder setListener(TripleStringCallback listener) {
        this.listener = listener;
        return this;
    }


    public SocialLoginBuilder setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        return this;
    }

    public SocialLoginBuilder logIn() {
        // Revocation runs asynchronously, so it can finish after the callback below is registered;
        // its logOut happens whenever the DELETE responds.
        revokePermissions();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                LogUtil.logInfo("Facebook register", "The user token was received");
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject user,
                                    GraphResponse response) {
                                // The e-mail is absent when the user does not grant it, and is then
                                // passed on empty. A missing name throws JSONException; the listener
                                // is then not called, and the exception is only printed.
                                if (user == null) {
                                    // A null user means the profile request failed; the error is
                                    // logged and the listener is never called.
                                    LogUtil.logInfo("Facebook", "OnError : " + response.getError());
                                    return;
                                }
                                try {

                                    notifyUserInfo(loginResult.getAccessToken().getToken(),
                                            user.getString("name"), user.optString("email"));
                                    LogUtil.logInfo("Facebook", response.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                Bundle parameters = new Bundle();
                // Asks for five fields, but the callback reads only name and email.
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                // The profile request runs asynchronously, so the listener fires from its callback
                // after onSuccess has already returned.
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                LogUtil.logInfo("Facebook", "OnError : " + exception.getMessage());
                // With the current token cleared, the next revokePermissions call finds no token
                // and returns at once.
                AccessToken.setCurrentAccessToken(null);

            }
        });
        return this;
    }


    private void revokePermissions() {
        // With no current token there is nothing to revoke or log out, so the DELETE request is
        // skipped.
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/",
                null, HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        // Logs out whether or not the DELETE succeeded, since the response is not
                        // checked.
                        LoginManager.getInstance().logOut();
                    }
                }).executeAsync();
    }

    private void notifyUserInfo(String facebookToken, String userName, String userEmail) {
        // Without a listener, the token, name and e-mail are dropped silently.
        if (listener != null) {
            listener.onThreeStrings(facebookToken, userName, userEmail);
        }
    }

}
