/*
 * Shows the person-center message list in a fragment kept as one shared instance, which is fed a
 * message bean and a parent handler through addData before it is created. onCreate takes the
 * bean's list and onCreateView hands it to the adapter. Tapping an item loads that item and
 * msgHandler into the shared detail fragment, then swaps the detail fragment in with a back-stack
 * entry. msgHandler forwards -10000 to the parent and refetches the list when a 10006 read result
 * has ret 1. On 10015 it replaces the list, refreshes the adapter and forwards the bean to the
 * parent.
 */
package com.belnemex.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnemex.mobile.ZtAPI;
import com.belnemex.mobile.base.BelnemexR;
import com.belnemex.mobile.personcenter.fragment.adapter.ZtMsgFragmentAdapter;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.sdk.net.model.AlreadyReadJBean;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.sdk.net.service.SystemService;
import com.belnemex.statistics.util.Util;

import java.util.List;

public class ZtPersonCenterFrgmentMSG extends Fragment implements
        AdapterView.OnItemClickListener {
    /**
     * Shared instance returned by getInstance; it is created on the first call and reused after
     * that.
     */
    private static ZtPersonCenterFrgmentMSG suggestFragment;


    /**
     * Static so the bean passed to addData is still there when onCreate reads it.
     */
    private static MsgFragmentJBean mMsgBeen;
    private ListView mMsgList;
    private List<MsgFragmentJBean.Datas> mList;
    private ZtMsgFragmentAdapter mMsgFragmentAdapter;
    private Handler mPersonHandler; // 个人中心传过来的handler

    public static ZtPersonCenterFrgmentMSG getInstance() {
        if (suggestFragment == null) {
            suggestFragment = new ZtPersonCenterFrgmentMSG();
        }
        return suggestFragment;
    }

    /**
     * 获取到开放的数据
     *
     * @param msgBeen
     */
    public void addData(MsgFragmentJBean msgBeen, Handler handler) {
        // Must be called before onCreate, which calls mMsgBeen.getData() without a null check.
        mMsgBeen = msgBeen;
        mPersonHandler = handler;
    }

    public ZtPersonCenterFrgmentMSG() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mList is the list that onItemClick indexes into, so it must match what the adapter
        // shows.
        mList = mMsgBeen.getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 设置布局
        View view = LayoutInflater.from(getActivity()).inflate(
                BelnemexR.layout.zt_personcenter_msg_fragment, null);
        mMsgList = (ListView) view
                .findViewById(BelnemexR.id.zt_listview_fragment_msg);
        mMsgList.setOnItemClickListener(this);
        mMsgFragmentAdapter = new ZtMsgFragmentAdapter();
        mMsgList.setAdapter(mMsgFragmentAdapter);
        mMsgFragmentAdapter.addData(mList);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 点击每项跳转到详情页面 使用Fragment跳转
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The detail fragment is one shared instance, so its data is replaced before the
        // transaction, and it also receives msgHandler.
        ZtMsgFragmentDetail.getInstance().addData(mList.get(position),
                msgHandler);
        transaction.replace(BelnemexR.id.zt_personcenter_fragment,
                ZtMsgFragmentDetail.getInstance());
        transaction
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);// 设置切换效果
        transaction.addToBackStack(null);// 返回退栈必须加这个
        transaction.commit();
    }

    /**
     * 網絡獲取數據
     */
    private Handler msgHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case -10000: // session失效或账号在别处登陆
                    Message msgs = mPersonHandler.obtainMessage();
                    msgs.what = -10000;
                    mPersonHandler.sendMessage(msgs);
                    break;
                case 10006: // 已经阅读
                    // Only ret 1 starts a refetch; the request passes this handler with the codes
                    // 10015 and -10000, which the cases here handle.
                    AlreadyReadJBean alreadjbean = (AlreadyReadJBean) msg.obj;
                    if (alreadjbean.getRet() == 1) {
                        SystemService
                                .getInstance()
                                .getMsgData(
                                        ZtBaseInfo.gAppId,
                                        Util.getDeviceParams(getActivity()),
                                        msgHandler,
                                        10015, -10000,
                                        ZtBaseInfo.gSessionObj.getSessionid(),
                                        ZtAPI.getInstance().ztGetAccount(
                                                getActivity()),
                                        ZtAPI.getInstance().ztGetUid());
                    }
                    break;
                case 10015: // 获取数据
                    MsgFragmentJBean jbean = (MsgFragmentJBean) msg.obj;
                    // The fresh list replaces mList so later taps match the refreshed rows, and
                    // the same bean is forwarded to the person center under code 10015.
                    mList = jbean.getData();
                    mMsgFragmentAdapter.addData(mList);
                    Message message = mPersonHandler.obtainMessage();
                    message.what = msg.what;
                    message.obj = jbean;
                    mPersonHandler.sendMessage(message);
                    break;
                default:
                    break;
            }
        }
    };

}
