package com.sylarix.mshmobieapp.service;

import cn.jpush.android.service.JCommonService;

/**
 * 重写 JCommonService
 */
public class PushService extends JCommonService{
}
