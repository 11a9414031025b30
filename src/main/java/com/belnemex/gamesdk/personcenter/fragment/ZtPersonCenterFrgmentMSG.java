/*
 * Shows the person-center message list and opens a message's detail when a row is tapped. addData
 * must run before the fragment is created, because onCreate reads the bean from a static field;
 * onCreateView then passes that list to a ZtMsgFragmentAdapter. The detail fragment receives
 * msgHandler, whose replies trigger a refetch of the list and forward the new data to the handler
 * given to addData.
 */
package com.belnemex.gamesdk.personcenter.fragment;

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

import com.belnemex.gamesdk.ZtPlatform;
import com.belnemex.sdk.net.model.AlreadyReadJBean;
import com.belnemex.sdk.net.model.MsgFragmentJBean;
import com.belnemex.gamesdk.net.service.SystemService;
import com.belnemex.mobile.status.ZtBaseInfo;
import com.belnemex.gamesdk.personcenter.fragment.adapter.ZtMsgFragmentAdapter;
import com.belnemex.statistics.util.Util;
import com.belnemex.mobile.demo.R;

import java.util.List;

public class ZtPersonCenterFrgmentMSG extends Fragment implements AdapterView.OnItemClickListener{
    private List<MsgFragmentJBean.Datas> mList;
    /**
     * Static, so the bean set through addData is shared by every instance and outlives a single
     * fragment.
     */
    private static MsgFragmentJBean mMsgBeen;
    private ListView mMsgList;
    private ZtMsgFragmentAdapter mMsgFragmentAdapter;
    private static ZtPersonCenterFrgmentMSG suggestFragment;

    /**
     * Creates one shared instance on first call; later calls return that same object, so data set
     * through addData stays with it between uses.
     */
    public static ZtPersonCenterFrgmentMSG getInstance() {//构造一个单例
        if (suggestFragment == null) {
            suggestFragment = new ZtPersonCenterFrgmentMSG();
        }
        return suggestFragment;
    }

    /**
     * Stores the message bean and the outer person-center handler. It must be called before
     * onCreate, which reads the bean, and before any 10015 reply, which posts to the handler.
     */
    public void addData(MsgFragmentJBean msgBeen,Handler handler){
        mMsgBeen = msgBeen;
        mPersonHandler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = mMsgBeen.getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout parameters are not resolved
        // against the container.
        View view =  LayoutInflater.from(getActivity()).inflate(R.layout.belnemex_personcenter_msg_fragment,null);
        mMsgList = (ListView) view.findViewById(R.id.belnemex_listview_fragment_msg);
        mMsgList.setOnItemClickListener(this);
        mMsgFragmentAdapter = new ZtMsgFragmentAdapter();
        mMsgList.setAdapter(mMsgFragmentAdapter);
        mMsgFragmentAdapter.addData(mList);


        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //切换到点击后的消息详情
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Loads the tapped item and msgHandler into the shared detail instance before the
        // transaction places it, so the detail's replies come back to this fragment.
        ZtMsgFragmentDetail.getInstance().addData(mList.get(position),msgHandler);
        transaction.replace(R.id.belnemex_personcenter_fragment,ZtMsgFragmentDetail.getInstance());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding the transaction to the back stack lets the back key return to this list instead
        // of leaving the person center.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /*个人中心主界面的消息对外的handler,内部嵌套msgFragment及其内部的ZtMsgFragmentDetail都在使用*/
    private Handler mPersonHandler;
    /**
     * Handles two replies in turn: 10006 from the detail screen after a message is marked read,
     * then 10015 for the refreshed list that this handler requests itself.
     */
    private Handler msgHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10006:
                    AlreadyReadJBean alreadjbean = (AlreadyReadJBean) msg.obj;
                    // Only a ret of 1 triggers the refetch, which asks SystemService to reply to
                    // msgHandler with what 10015 so the result reaches the case below.
                    if (alreadjbean.getRet()==1) {
                        // 刷新个人中心msg列表
                        SystemService.getInstance().getMsgData(
                                ZtBaseInfo.gAppId,
                                Util.getDeviceParams(getActivity()),
                                msgHandler,
                                10015, -10000,
                                ZtBaseInfo.gSessionObj.getSessionid(),
                                ZtPlatform.getInstance().ztGetAccount(getActivity()),
                                ZtPlatform.getInstance().ztGetUid());
                    }

                    break;
                case 10015:
                    MsgFragmentJBean jbean = (MsgFragmentJBean) msg.obj;
                    // Replaces the field list, so later item taps index into the refreshed data.
                    mList = jbean.getData();
                    //刷新本fragment数据
                    mMsgFragmentAdapter.addData(mList);

                    //刷新个人中心
                    Message message = mPersonHandler.obtainMessage();
                    message.what = msg.what;
                    message.obj = jbean;
                    mPersonHandler.sendMessage(message);
                    break;
            }
        }
    };
}
