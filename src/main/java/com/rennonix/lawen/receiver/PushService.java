/*
 * Subclasses the JPush JCommonService unchanged, adding no behavior of its own.
 */
package com.rennonix.lawen.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
