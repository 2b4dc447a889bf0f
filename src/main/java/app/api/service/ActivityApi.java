/*
 * Declares four Retrofit HTTP endpoints, each returning a kotlinx Deferred of ApiResponse that
 * callers await. The two POST calls send a caller-built OkHttp RequestBody as the raw body, and
 * the GET calls take no arguments.
 */
package app.api.service;

import java.util.Map;

import kotlinx.coroutines.Deferred;

import app.ad.config.AppInfo;
import app.ad.config.AppAuditInfo;
import app.ad.config.OffsiteInfo;

import app.api.model.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The paths are relative, so they resolve against the Retrofit instance's base URL.
 */
public interface ActivityApi {

    /**
     * 获取活动参数
     */
    @GET("/business-api/activity/parameters")
    Deferred<ApiResponse<Map<String, String>>> fetchParameters();

    /**
     * 查询活动状态
     */
    @POST("/activity/get/state")
    Deferred<ApiResponse<AppAuditInfo>> fetchState(@Body RequestBody request);

    /**
     * 获取站外活动配置
     *
     * @return 返回站外活动信息
     */
    @GET("/business-api/activity/offsite")
    Deferred<ApiResponse<OffsiteInfo>> fetchOffsite();

    /**
     * 提交 d-model 请求
     */
    @POST("/activity/d-model")
    Deferred<ApiResponse<AppInfo>> fetchDModel(@Body RequestBody request);
}
