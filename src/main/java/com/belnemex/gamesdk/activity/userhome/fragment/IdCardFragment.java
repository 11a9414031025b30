/*
 * Collects a real name and an 18-character ID number, checks them on the client, and posts them to
 * the server's setFcm action. On success it sets the session's fcm flag to "1" and then closes the
 * host layout or returns it to fragment 0. The "close" argument chosen at creation picks the mode:
 * with close 1 the back view is hidden, a full button submits and the blank top-right view closes
 * the layout; otherwise back returns to fragment 0 and the top-right view submits. Both submit
 * paths run the same checks before calling toSetFcm.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.mobile.base.CommonFunctionUtils;
import com.belnemex.gamesdk.custom.CustProgressDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.net.http.Callback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.gamesdk.net.service.BaseService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.demo.R;

// 实名认证
public class IdCardFragment extends Fragment implements View.OnClickListener {
    /**
     * Host layout used to switch fragments or close the screen; it is set only through setLayout,
     * which both newInstance factories call.
     */
    private HomeContentLayout homeLayout;
    private TextView belnemex_tv_back, belnemex_tv_title, belnemex_tv_ok;
    private EditText belnemex_realname_edit;
    private EditText belnemex_idCard;

    public void setLayout(HomeContentLayout layout) {
        this.homeLayout = layout;
    }

    /**
     * The arguments bundle has no "close" key, so getInt("close") later yields 0 and the fragment
     * takes the back-and-top-right-submit mode.
     */
    public static final IdCardFragment newInstance(HomeContentLayout layout) {
        IdCardFragment f = new IdCardFragment();

        Bundle bdl = new Bundle();
        f.setArguments(bdl);

        f.setLayout(layout);
        return f;
    }

    /**
     * Only close == 1 selects the closable mode; any other value behaves like the one-argument
     * factory.
     */
    public static final IdCardFragment newInstance(HomeContentLayout layout, int close) {
        IdCardFragment f = new IdCardFragment();

        Bundle bdl = new Bundle();
        bdl.putInt("close", close);
        f.setArguments(bdl);

        f.setLayout(layout);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.belnemex_idcard_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView, using getView(), which returns the
        // view inflated there.
        initView(getView());
    }

    private void initView(View view) {
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        belnemex_tv_back = (TextView) view.findViewById(R.id.belnemex_tv_back);
        belnemex_tv_title = (TextView) view.findViewById(R.id.belnemex_tv_title);
        belnemex_tv_ok = (TextView) view.findViewById(R.id.belnemex_tv_ok);
        belnemex_tv_title.setText("实名认证");
        belnemex_realname_edit = (EditText) view.findViewById(R.id.belnemex_realname_edit);
        belnemex_idCard = (EditText) view.findViewById(R.id.belnemex_idCard);
        belnemex_tv_back.setOnClickListener(this);

        // getArguments() is never null here because both factories attach a bundle.
        if (getArguments().getInt("close") == 1) {
            belnemex_tv_back.setVisibility(View.GONE);
            // The top-right view keeps its click listener with its text cleared, so it closes the
            // layout without showing a label.
            belnemex_tv_ok.setText("");
            belnemex_tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeLayout.closeLayout();
                }
            });
            // In this mode the visible button submits, and the top-right view does not.
            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String realName = belnemex_realname_edit.getText().toString().trim();
                    String idCard = belnemex_idCard.getText().toString().trim();
                    if (TextUtils.isEmpty(realName)) {
                        Toast.makeText(getActivity(), "名字不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(idCard)) {
                        Toast.makeText(getActivity(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (idCard.length() != 18) {
                        Toast.makeText(getActivity(), "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
                    } else {
                        toSetFcm(realName, idCard);
                    }
                }
            });
        } else {
            belnemex_tv_back.setVisibility(View.VISIBLE);
            btn_ok.setVisibility(View.GONE);
            belnemex_tv_ok.setOnClickListener(this);
        }


    }

    @Override
    public void onClick(View v) {
        // Two separate ifs rather than else-if; a view matches at most one, since the back and
        // top-right fields hold different views.
        if (v == belnemex_tv_back) {
            homeLayout.turnFragment(0, null);
        }
        // Reached only in the non-closable mode, because only there is this fragment registered as
        // the top-right view's listener.
        if (v == belnemex_tv_ok) {
            String realName = belnemex_realname_edit.getText().toString().trim();
            String idCard = belnemex_idCard.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                Toast.makeText(getActivity(), "名字不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(idCard)) {
                Toast.makeText(getActivity(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
            } else if (idCard.length() != 18) {
                Toast.makeText(getActivity(), "请输入18位身份证号码", Toast.LENGTH_SHORT).show();
            } else {
                toSetFcm(realName, idCard);
            }


        }
    }


    private void toSetFcm(final String realName, String idCard) {
        // The wait dialog is shown before the request and cancelled in both onError and onNext, so
        // it never stays open after a reply.
        final Dialog mProgressdialog = new CustProgressDialog(getActivity(), R.style.belnemex_LoginDialog, getActivity().getString(R.string.belnemex_progress_wait));
        mProgressdialog.show();
        // The session id comes from the global session object, so a session must already exist
        // when the user submits.
        ZtHttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addDo("setFcm")
                .addParams("android_version", Constants.SDK_VERSION)
                .addParams("truename", realName)
                .addParams("idcard", idCard)
                .addParams("appid", ZtBaseInfo.gAppId)
                .addParams("phpsessid", ZtBaseInfo.gSessionObj.getSessionid())
                .build()
                .execute(new Callback<CommenHttpResult>(CommenHttpResult.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        CommonFunctionUtils.cancelDialog(mProgressdialog);
                        // The server or transport message is shown as-is; the empty-string prefix
                        // turns a null msg into the text "null" rather than failing.
                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                        Log.e("test", "" + msg);
                    }

                    @Override
                    protected void onNext(CommenHttpResult baseData) {
                        CommonFunctionUtils.cancelDialog(mProgressdialog);
                        // Any ret other than 1 only dismisses the dialog: no toast appears and the
                        // user stays on the form to retry.
                        if (baseData.getRet() == 1) {
                            //实名成功
                            ZtBaseInfo.gSessionObj.setFcm("1");
                            Toast.makeText(getActivity(), "" + baseData.getMsg(), Toast.LENGTH_SHORT).show();
                            // Reads the same "close" argument as initView, so the success exit
                            // matches the mode the screen opened in.
                            if (getArguments().getInt("close") == 1) {
                                homeLayout.closeLayout();
                            } else {
                                homeLayout.turnFragment(0, null);
                            }
                        }

                    }
                });
    }

}
