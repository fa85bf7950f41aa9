package com.gartebex.app.common.service;

import com.gartebex.app.common.bean.NameAndIconResult;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.entity.MessageEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 功能:消息
 */
public interface MessageService {
    /**
     * 获取消息发送者的名称和头像
     *
     * @param senderId   发送者id
     * @param senderType 发送者类型
     * @return Call<Result<NameAndIconResult>>
     */
    @GET("common/message/info")
    Call<Result<NameAndIconResult>> getInfo(@Query("sender_id") int senderId, @Query("sender_type") String senderType);

    /**
     * 发送聊天消息
     *
     * @return Call<Result<MessageEntity>> 保存的消息
     */
    @FormUrlEncoded
    @POST("common/message/send")
    Call<Result<MessageEntity>> send(@Field("sender_id") int senderId, @Field("sender_type") String senderType,
                                     @Field("receiver_id") int receiverId, @Field("receiver_type") String receiverType,
                                     @Field("content") String content);
}
