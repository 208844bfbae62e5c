/*
 * Hosts the login web page inside a support-library fragment. onCreate sets the layout, and then
 * setupViews either finds the fragment already in the container or adds a new one. The fragment
 * inflates a SapiWebView in onCreateView, wires callbacks that close the hosting activity, and
 * starts the login page. The activity and the fragment share that one web view through
 * getSapiWebView, which is how results returned to the activity reach the page.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.sapi2.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.util.SapiWebViewUtil;

public class LoginFragActivity extends FragmentActivity {
    LoginFragment loginFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes authorization results from other activities on to the web view. This relies on
        // the fragment's onCreateView having run, since the web view is only assigned there.
        loginFragment.getSapiWebView().onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that the R.id.fragment container exists for setupViews
        // to look up and add to.
        setContentView(R.layout.layout_sapi_fragment_webview_login);
        setupViews();
    }

    /**
     * Runs on every onCreate. A re-created activity keeps the fragment that the framework restored,
     * so loginFragment always refers to the one fragment shown.
     */
    protected void setupViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        loginFragment = (LoginFragment) fragmentManager.findFragmentById(R.id.fragment);
        if (loginFragment == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            loginFragment = LoginFragment.newInstance(this);
            fragmentTransaction.add(R.id.fragment, loginFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Static, with a public no-argument constructor, so the framework can re-create it when the
     * activity is destroyed and restored.
     */
    public static class LoginFragment extends Fragment {

        /**
         * The activity that shows this fragment, taken when its view is made, so a fragment that
         * the framework re-created acts on its new activity.
         */
        Activity activity;

        public LoginFragment(){}

        public static LoginFragment newInstance(Activity activity){
            return new LoginFragment();
        }

        private SapiWebView sapiWebView;

        public SapiWebView getSapiWebView() {
            return sapiWebView;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With no container there is nothing to attach to, so no view is made, sapiWebView
            // stays null and no page is loaded.
            if (container == null) {
                return null;
            }
            activity = getActivity();
            View view = inflater.inflate(R.layout.layout_sapi_webview, container, false);
            sapiWebView = (SapiWebView) view.findViewById(R.id.sapi_webview);
            SapiWebViewUtil.addCustomView(activity, sapiWebView);
            sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
                @Override
                public void onFinish() {
                    activity.finish();
                }
            });
            // Both outcomes show a short toast and then close the hosting activity; the failure
            // toast carries the message from the web view.
            sapiWebView.setAuthorizationListener(new AuthorizationListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    Toast.makeText(activity, "登录失败: " + errorMsg, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            });
            // Loaded only after every callback is set, so a result the page reports right away
            // still reaches them.
            sapiWebView.loadLogin();
            return view;
        }
    }
}
