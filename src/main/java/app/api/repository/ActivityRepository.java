/*
 * Declares the data-access contract for user, audit, event, activity and session data. Each method
 * that takes a Continuation is a Kotlin suspend function as seen from Java: its Object return is
 * either the result or the coroutine suspension marker, and the result also reaches the
 * continuation. Fetch methods complete with an ApiResponse of one model type, and save or submit
 * methods take such a response and complete with a Boolean.
 */
package app.api.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import analytics.event.model.ActivityInfo2;
import analytics.event.model.AuditConfig;
import analytics.event.model.EventRecord;
import analytics.event.model.QueryConfig;

import app.api.model.AuthSession;
import app.api.model.ApiResponse;

public interface ActivityRepository {
    /**
     * Completes with QueryConfig data.
     */
    Object fetchUserInfo(Continuation<? super ApiResponse<QueryConfig>> $completion);

    Object fetchStateModel(Continuation<? super ApiResponse<AuditConfig>> $completion);

    Object fetchOffsiteModel(Continuation<? super ApiResponse<AuditConfig>> $completion);

    Object fetchDModelInfo(Continuation<? super ApiResponse<EventRecord>> $completion);

    Object fetchActivityModel(Continuation<? super ApiResponse<EventRecord>> $completion);

    Object fetchDetail(Continuation<? super ApiResponse<EventRecord>> $completion);

    /**
     * This is the only member that takes no continuation, so it returns its value directly and
     * never suspends.
     */
    long getCacheTime();

    Object fetchUserStatus(Continuation<? super ApiResponse<QueryConfig>> $completion);

    /**
     * Persists a QueryConfig response, while saveUserStatus below takes an AuditConfig response.
     */
    Object saveUserState(ApiResponse<QueryConfig> response, Continuation<? super Boolean> $completion);

    Object fetchCachedStatus(Continuation<? super ApiResponse<QueryConfig>> $completion);

    Object saveUserStatus(ApiResponse<AuditConfig> response, Continuation<? super Boolean> $completion);

    /**
     * Pairs with the EventRecord fetches above.
     */
    Object saveActivityModel(ApiResponse<EventRecord> response, Continuation<? super Boolean> $completion);

    Object fetchInfo(Continuation<? super ApiResponse<ActivityInfo2>> $completion);

    /**
     * Pairs with the ActivityInfo2 fetches.
     */
    Object submitInfo(ApiResponse<ActivityInfo2> response, Continuation<? super Boolean> $completion);

    Object fetchInfoList(Continuation<? super ApiResponse<ActivityInfo2>> $completion);

    Object fetchActivityInfo(Continuation<? super ApiResponse<ActivityInfo2>> $completion);

    Object fetchItemList(Continuation<? super ApiResponse<List<AuthSession>>> $completion);

    /**
     * Takes an untyped list and completes with an untyped response.
     */
    Object queryItems(List<Object> list, Continuation<? super ApiResponse<Object>> $completion);
}
