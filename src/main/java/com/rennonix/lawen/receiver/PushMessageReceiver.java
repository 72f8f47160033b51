/*
 * Turns a tapped push notification into an activity launch. The notification's extras are parsed
 * as JSON. When MainActivity is on top they are routed to a detail screen by message_type;
 * otherwise the whole payload goes to SplashActivity. Custom messages get only the base class
 * behavior, and any exception during routing is printed rather than thrown.
 */
package com.rennonix.lawen.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.GalleryActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.SplashActivity;
import com.rennonix.lawen.ui.activity.ZhaojiDetailActivity;
import com.rennonix.lawen.utils.AppUtils;

public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        Logger.json(message.notificationExtras);

        Intent intent = null;
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = JSON.parseObject(message.notificationExtras);

            // Routes by message_type, copying id, and type for 1 and 2, into the bundle; e.g.
            // {"message_type":"5","id":12} opens ZhaojiDetailActivity with id 12. A missing id or
            // message_type throws inside the try, so nothing opens.
            if (AppUtils.isTopActivity(context, "MainActivity")) {
                switch (jsonObject.getString("message_type")) {
                    case "1":
                    case "2":
                        intent = new Intent(context, AskDetailActivity.class);
                        bundle.putInt("id", jsonObject.getInteger("id"));
                        bundle.putInt("type", jsonObject.getInteger("type"));
                        break;
                    case "3":
                    case "4":
                        intent = new Intent(context, NewsActivity.class);
                        bundle.putInt("id", jsonObject.getInteger("id"));
                        break;
                    case "5":
                        intent = new Intent(context, ZhaojiDetailActivity.class);
                        bundle.putInt("id", jsonObject.getInteger("id"));
                        break;
                    case "7":
                        intent = new Intent(context, GalleryActivity.class);
                        bundle.putInt("id", jsonObject.getInteger("id"));
                        break;
                    default:
                        break;
                }
            } else {
                intent = new Intent(context, SplashActivity.class);
                // The parsed JSON is written back as a string under json, so SplashActivity
                // receives the full payload.
                bundle.putString("json", JSON.toJSONString(jsonObject));
            }

            intent.putExtras(bundle);
            // NEW_TASK is needed to start an activity from a receiver's non-activity context;
            // CLEAR_TOP removes activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
