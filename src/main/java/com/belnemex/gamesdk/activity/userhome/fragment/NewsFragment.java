/*
 * Shows the pending notice held in Constants.NEWS_TITLE and NEWS_CONTENT, turning "###" markers
 * into links, or an empty-state message when there is no content. The host layout's bottom bar is
 * hidden before the view is filled. The read button clears both globals, closes the panel and
 * refreshes the floating icon, while the back button only closes the panel.
 */
package com.belnemex.gamesdk.activity.userhome.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnemex.gamesdk.activity.HomeContentLayout;
import com.belnemex.gamesdk.floatView.ZtFloatView;
import com.belnemex.gamesdk.utils.Constants;
import com.belnemex.mobile.demo.R;

public class NewsFragment extends Fragment implements View.OnClickListener {

    private TextView belnemex_news_tips;

    private TextView belnemex_tv_title;
    private TextView belnemex_tv_back,belnemex_tv_ok;
    private HomeContentLayout layout;

    public void setLayout(HomeContentLayout layout) {
        this.layout = layout;
    }

    /**
     * The layout is kept only in a field and must be set before onActivityCreated, which calls
     * setBottomHide on it.
     */
    public static final NewsFragment newInstance(HomeContentLayout layout){
        NewsFragment f = new NewsFragment();
        Bundle bdl = new Bundle();
        f.setArguments(bdl);
        f.setLayout(layout);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.belnemex_news_fragment,null);
        return view ;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout.setBottomHide();
        initView(getView());
    }


    private void initView(View view) {
        belnemex_tv_back = (TextView)view.findViewById(R.id.belnemex_tv_back);
        belnemex_tv_title = (TextView) view.findViewById(R.id.belnemex_tv_title);
        belnemex_tv_ok = (TextView) view.findViewById(R.id.belnemex_tv_ok);
        belnemex_news_tips = (TextView) view.findViewById(R.id.belnemex_news_tips);
        // An empty title falls back to the default heading.
        if (TextUtils.isEmpty(Constants.NEWS_TITLE)){
            belnemex_tv_title.setText("通知中心");
        }else {
            belnemex_tv_title.setText(Constants.NEWS_TITLE);
        }
        if(TextUtils.isEmpty(Constants.NEWS_CONTENT)){
            // With no content the read button is hidden, so the globals can be cleared only while
            // a notice exists.
            belnemex_tv_ok.setVisibility(View.GONE);
            belnemex_news_tips.setText(Html.fromHtml("暂时没有消息"));
        }else {
            String htmlText = Constants.NEWS_CONTENT;
            // Each "###" marker becomes, in turn, the start, middle or end of an <a> link
            int index = 0;
            // Each pass replaces only the first remaining marker, and index cycles 0, 1, 2, 0. For
            // example, "a ###U###T### b" becomes "a <a href=\"U\">T</a> b", and a fourth marker
            // would start a new link.
            while(htmlText.contains("###")){
                String replace = null;
                if(index == 0){
                    replace = "<a href=\"";
                }else if(index == 1){
                    replace = "\">";
                }else if(index == 2){
                    replace = "</a>";
                }
                htmlText = htmlText.substring(0, htmlText.indexOf("###")) + replace
                        + htmlText.substring(htmlText.indexOf("###")+3, htmlText.length());
                index = (index+1)%3;
            }
            belnemex_news_tips.setText(Html.fromHtml(htmlText));
            belnemex_tv_ok.setText("已读");
            belnemex_tv_ok.setVisibility(View.VISIBLE);
            belnemex_tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With both globals cleared, the next opening of this panel shows the
                    // empty-state text.
                    Constants.NEWS_TITLE = "";
                    Constants.NEWS_CONTENT = "";
                    layout.closeLayout();
                    ZtFloatView.getInstance().refreshFloatIcon();
                }
            });
        }
        // Needed so that the link spans from Html.fromHtml respond to taps.
        belnemex_news_tips.setMovementMethod(LinkMovementMethod.getInstance());
        belnemex_tv_back.setOnClickListener(this);
    }

    /**
     * Only the back button is routed here; the read button has its own listener.
     */
    @Override
    public void onClick(View view) {
        if(view == belnemex_tv_back){
            layout.closeLayout();
        }
    }
}
