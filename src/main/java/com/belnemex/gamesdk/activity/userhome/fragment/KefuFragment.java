/*
 * Shows a customer-service panel with the user name, UID, SDK version and the phone, qq and wc
 * contact rows, each with copy or launch actions. onActivityCreated first reads cached phone and
 * qq values from shared preferences so the labels have text at once. getPhoneAndQQ then asks the
 * server for fresh values, overwrites the fields, caches phone and qq again, stores the
 * online-service link and shows or hides each contact row. The click handlers read these same
 * fields when clicked, so they act on whichever values arrived last.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnemex.game.sdk.ZTSDK;
import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.gamesdk.activity.ZtWebViewActivity;
import com.belnemex.gamesdk.dialog.ZtCommomDialog;
import com.belnemex.mobile.log.Log;
import com.belnemex.gamesdk.net.http.Callback;
import com.belnemex.gamesdk.net.http.ZtHttpUtils;
import com.belnemex.sdk.net.model.CommenHttpResult;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.utils.ImageUtils;
import com.belnemex.mobile.demo.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KefuFragment extends Fragment {


    /**
     * Number used by the dial button; starts as the cached preference value and is replaced by the
     * server's "tel" value.
     */
    private String phone;
    private String qq = "";

    private TextView tvUserName;
    private TextView tvUserPhone;
    private TextView tvOnline;
    private TextView belnemex_tv_sdk_version;

    private TextView tvKefuPhone;
    private TextView tvKefuQQ;

    private TextView textView;

    private RelativeLayout rl_phone;
    private RelativeLayout rl_qq;
    private RelativeLayout rl_wx;
    private RelativeLayout rl_kf;
    /**
     * Value of the server's "wc" key; it stays null until a successful reply, so copyWechat does
     * nothing before then.
     */
    private String wc;


    /**
     * Decoded "kf" value, set only by getPhoneAndQQ; the online-service click appends the app name
     * and the session user name to it.
     */
    private String kf_url;
    /**
     * Decoded "qq_link" URI opened after qq is copied; it is unset until the server replies.
     */
    private String qq_link;
    /**
     * Host container whose closeLayout dismisses this panel; it must be set before the close
     * button is clicked.
     */
    private HomeContentLayout layout;
    public void setLayout(HomeContentLayout layout) {
        this.layout = layout;
    }

    /**
     * Arguments are an empty bundle; the layout is kept only in a field, not in the bundle.
     */
    public static final KefuFragment newInstance(HomeContentLayout layout){
        KefuFragment f = new KefuFragment();
        Bundle bdl = new Bundle();
        f.setArguments(bdl);
        f.setLayout(layout);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.belnemex_kefu_fragment,null);
        return view ;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached values from earlier replies are read before initView so the labels show something
        // while the request is pending; on first run they may be null, and initView's null checks
        // then leave the labels at their layout text.
        phone = ImageUtils.getStringKeyForValue(getActivity(), "KEY_KEFU_PHONE");
        qq = ImageUtils.getStringKeyForValue(getActivity(), "KEY_KEFU_QQ");
        initView(getView());
    }

    private void initView(View view) {
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeLayout();
            }
        });

        view.findViewById(R.id.belnemex_tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty phone makes the button do nothing; otherwise a confirm dialog
                // opens, and only its positive click launches the dialer.
                if(!TextUtils.isEmpty(phone)){
                    String content = "即将打开拨号器拨打客服电话";

                    ZtCommomDialog dialog = new ZtCommomDialog("访问客服电话",content,false,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL only fills in the number in the dialer without placing
                            // the call; any failure to start it, such as no app handling tel:
                            // URIs, is caught and only logged.
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }
                    });
                    // Each click builds and shows a new dialog through the activity's fragment
                    // manager.
                    dialog.show(getActivity().getFragmentManager(),"dialog");

                }
            }
        });
        rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
        rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
        rl_wx = (RelativeLayout) view.findViewById(R.id.rl_wx);
        rl_kf = (RelativeLayout) view.findViewById(R.id.rl_kf);
        belnemex_tv_sdk_version = (TextView) view.findViewById(R.id.belnemex_tv_sdk_version);
        textView = (TextView) view.findViewById(R.id.textView);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvUserPhone = (TextView) view.findViewById(R.id.tvUserPhone);
        tvKefuPhone = (TextView) view.findViewById(R.id.tvKefuPhone);
        tvKefuQQ = (TextView) view.findViewById(R.id.tvKefuQQ);
        tvOnline = (TextView) view.findViewById(R.id.tvOnline);
        belnemex_tv_sdk_version.setText("Version：" + Constants.SDK_VERSION);
        if(phone != null) {
            tvKefuPhone.setText("电话：" + phone);
        }
        if(qq != null){
            tvKefuQQ.setText("QQ：" + qq);
        }
        // The username label keeps its layout text when the name is empty, while the UID label is
        // always set.
        if(!TextUtils.isEmpty(ZTSDK.getInstance().getUToken().getUsername()))
        {
            tvUserName.setText("用户名："+ZTSDK.getInstance().getUToken().getUsername());
        }
        tvUserPhone.setText("UID：" + ZTSDK.getInstance().getUToken().getUserID());
        view.findViewById(R.id.tvCopyWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyWechat();
            }
        });
        view.findViewById(R.id.tvCopyQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyQQ();
            }
        });
        // The request is sent only after all views are found, because its callback writes into the
        // labels, textView and the four rl_ rows.
        getPhoneAndQQ();
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // kf_url is joined as-is with the app name and session user name; before a
                // successful reply it is still unset.
                Intent intent =new Intent(getActivity(),ZtWebViewActivity.class);
                intent.putExtra("url",kf_url+ImageUtils.getApplicationName(getActivity())+ZtBaseInfo.gSessionObj.getUname());
                startActivity(intent);
            }
        });

    }

    /**
     * Fetches contact settings from kf.php, sending the game id, the os and the SDK version as
     * parameters. On error it shows a toast and logs the message. A reply is applied only when ret
     * equals 1, and its data is parsed as a JSON string. Keys are read in order; the first missing
     * key throws JSONException, which skips every later step, including the row visibility
     * switches.
     */
    private void getPhoneAndQQ() {
        ZtHttpUtils.getInstance().get()
                .url("http://" + com.belnemex.statistics.entity.Constants.BASE_WWW_HOST + "/api/kf.php")
                .emptyParams()
                .addParams("game_id",ZtBaseInfo.gAppId)
                .addParams("os","android")
                .addParams("sdk_version_code", Constants.SDK_VERSION)
                .build()
                .execute(new Callback<CommenHttpResult>(CommenHttpResult.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        Toast.makeText(getActivity(),""+msg,Toast.LENGTH_SHORT).show();
                        Log.e("belnemex1",""+msg);
                    }

                    @Override
                    protected void onNext(CommenHttpResult baseData) {
                        if(baseData.getRet() == 1){
                            Log.e("belnemex2",""+baseData.getData());
                            JSONObject json;
                            try {
                                json = new JSONObject(baseData.getData());
                                phone = json.getString("tel");
                                qq = json.getString("qq");
                                wc = json.getString("wc");

                                // Decoding has its own catch, so a failure here leaves kf_url and
                                // qq_link unchanged but still lets the labels and rows update.
                                try {
                                    kf_url = URLDecoder.decode(json.getString("kf"),"utf-8");
                                    qq_link = URLDecoder.decode(json.getString("qq_link"),"utf-8");

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }


                                // Each shown value is also written to preferences, and the next
                                // opening of the panel starts from it in onActivityCreated.
                                if(phone != null){
                                    tvKefuPhone.setText("电话："+phone);
                                    ImageUtils.setSharePreferences(getActivity(),"KEY_KEFU_PHONE",phone);
                                }
                                if(qq != null){
                                    tvKefuQQ.setText("QQ："+qq);
                                    ImageUtils.setSharePreferences(getActivity(),"KEY_KEFU_QQ",qq);
                                }
                                if(wc != null){
                                    textView.setText("打开微信，搜索："+wc+"，关注微信公众号，尊享贵族礼遇！");
                                }
                                // Each show_ flag controls its own row: only the exact string "1"
                                // makes the row visible, and any other value, such as "0" or
                                // "true", hides it.
                                if(json.getString("show_tel").equals("1")){
                                    rl_phone.setVisibility(View.VISIBLE);
                                }else{
                                    rl_phone.setVisibility(View.GONE);
                                }
                                if(json.getString("show_qq").equals("1")){
                                    rl_qq.setVisibility(View.VISIBLE);
                                }else{
                                    rl_qq.setVisibility(View.GONE);
                                }
                                if(json.getString("show_wc").equals("1")){
                                    rl_wx.setVisibility(View.VISIBLE);
                                }else{
                                    rl_wx.setVisibility(View.GONE);
                                }
                                if(json.getString("show_kf").equals("1")){
                                    rl_kf.setVisibility(View.VISIBLE);
                                }else{
                                    rl_kf.setVisibility(View.GONE);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * Copies qq to the clipboard and then offers to open qq_link; an empty or null qq does
     * nothing. Any exception from parsing the link or starting the activity, including no app
     * handling the URI, is caught and reported with a toast.
     */
    private void copyQQ() {
        if (!TextUtils.isEmpty(qq)) {
            ClipboardManager cm = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(qq);
            String content = "复制QQ号成功,是否打开qq";


            ZtCommomDialog dialog = new ZtCommomDialog("复制QQ号",content,false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse(qq_link);

                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(),"请检查是否安装QQ",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.show(getActivity().getFragmentManager(),"dialog");


        }
    }

    /**
     * Copies wc and offers to start the launcher activity of the hard-coded package. The install
     * check runs at click time, and a missing package shows a toast instead of starting the
     * activity.
     */
    private void copyWechat() {
        if (!TextUtils.isEmpty(wc)) {
            ClipboardManager cm = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(wc);
            String content = "复制微信公众号成功,是否打开微信";


            ZtCommomDialog dialog = new ZtCommomDialog("复制微信公众号",content,false,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWeixinAvilible(getActivity())) {
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),"请检查是否安装微信",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            dialog.show(getActivity().getFragmentManager(),"dialog");
        }
    }

    /**
     * Scans every installed package (flags 0, so basic info only) and returns true on the first
     * exact package-name match; a null list or no match returns false. The cost grows with the
     * number of installed apps.
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
