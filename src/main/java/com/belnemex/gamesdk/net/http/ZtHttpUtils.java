/*
 * Hands out one shared instance, created on the first getInstance call, that builds HTTP requests.
 * get and post return fresh builders with no preset address. The three postX methods return form
 * builders preset with one of the BaseService addresses.
 */
package com.belnemex.gamesdk.net.http;

import com.belnemex.gamesdk.net.service.BaseService;

/**
 * 请求入口：postBASE_URL / postBASE_PAY_URL / postDATAS_URL 分别对应不同的服务地址
 */
public class ZtHttpUtils {

    public static ZtHttpUtils mInstance;


    /**
     * Numeric tags 1, 2 and 3 for the three service addresses; DATAS_URLTYPE is derived as 2 + 1.
     */
    public  static  final  int BASEURLYPE=1;//restul 服务
    public  static  final  int BASE_PAY_URLTYPE=2;//RestulUrl
    public  static  final  int DATAS_URLTYPE=BASE_PAY_URLTYPE+1;//RestulUrl


    public static ZtHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (ZtHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new ZtHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public GetBuilder get() {
        return new GetBuilder();
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public  PostFormBuilder postBASE_URL(){
        return new PostFormBuilder(BaseService.BASE_URL);

    }

    public  PostFormBuilder postBASE_PAY_URL(){
        return new PostFormBuilder(BaseService.BASE_PAY_URL);

    }
    public  PostFormBuilder postDATAS_URL(){
        return new PostFormBuilder(BaseService.DATAS_URL);
    }
}
