/*
 * Holds the string actions, intent extra keys and integer codes that the app's playback broadcasts
 * are sent and filtered with, plus a mm:ss formatter for millisecond times. Nothing here holds
 * state; a sender and a receiver only connect when both use the same constant, and since actions
 * are matched as literal text, editing a value cuts off any code still using the old one.
 */
package com.solverix.toefl.service;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GlobalConsts {
    /**
     * Each action is compared as exact text by intent filters, so no two constants may share a
     * value or their broadcasts would be confused.
     */
    public static final String ACTION_PLAY = "com.tarena.toelf.action.PLAY"; // 播放广播
    public static final String ACTION_PAUSE = "com.tarena.toelf.action.PAUSE"; // 暂停广播
    public static final String ACTION_NEXT = "com.tarena.toelf.action.NEXT"; // 下一曲
    public static final String ACTION_PREVIOUS = "com.tarena.toelf.action.PREVIOUS"; // 上一曲
    public static final String ACTION_SEEKTO = "com.tarena.toelf.action.SEEKTO";  // 改变播放位置
    public static final String ACTION_SEEKTOTIME = "com.tarena.toelf.action.SEEKTOTIME";  // 改变播放时间
    public static final String ACTION_STOP_SERVICE = "com.tarena.toelf.action.PLAY_STOP_SERVICE"; // 停止服务
    public static final String ACTION_PLAY_SPEED = "com.tarena.toelf.action.PLAY_SPEED"; // 改变播放速度
    public static final String ACTION_PLAY_SPEED_NUM = "com.tarena.toelf.action.PLAY_SPEED_NUM"; // 播放速度值

    public static final String ACTION_ACTIVITY_STARTED = "com.tarena.toelf.action.ACTIVITY_STARTED";
    public static final String ACTION_ACTIVITY_STOP = "com.tarena.toelf.action.ACTIVITY_STOP";

    public static final String ACTION_UPDATE_PROGRESS_PRE = "com.tarena.toelf.action.PLAY_UPDATE_PROGRESS.PRE"; //preparing
    public static final String ACTION_UPDATE_PROGRESS = "com.tarena.toelf.action.PLAY_UPDATE_PROGRESS"; //更新进度
    public static final String ACTION_PLAY_STATE = "com.tarena.toelf.action.PLAY_STATE";  //更新PLAY STATE
    public static final String ACTION_POSITION = "com.tarena.toelf.action.POSITION";
    public static final String ACTION_CURRENT_MUSIC_CHANGED = "com.tarena.toelf.action.CURRENT_MUSIC_CHANGED"; // 更新界面音乐信息

    public static final String ACTION_PLAY_MODE_CHANGED = "com.tarena.toelf.action.PLAY_MODE_CHANGED"; // 播放模式改变
    public static final String ACTION_MUSIC_DONE = "com.tarena.toelf.action.ACTION_MUSIC_DONE";//播放完成

    /**
     * Extra keys mix short words with full dotted strings, so a reader must fetch with the same
     * constant the sender used, not a retyped literal.
     */
    public static final String EXTRA_CURRENT_DURATION = "currentDuration";//总时间
    public static final String EXTRA_START_TIME = "com.tarena.toelf.action.single.play.start.time";//开始值
    public static final String EXTRA_FINISH_TIME = "com.tarena.toelf.action.single.play.finish.time";//结束
    public static final String EXTRA_CURRENT_PROGRESS = "currentProgress";
    public static final String EXTRA_PLAY_STATE = "playState";   // 播放状态
    public static final String EXTRA_PLAY_MODE = "playMode";

    /**
     * Play-state codes run 1 to 3, so an int extra read with a default of 0 matches none of these
     * states.
     */
    public static final int STATE_PLAYING = 1;  //播放中
    public static final int STATE_PAUSE = 2;//暂停
    public static final int STATE_OTHERS = 3; // 其他

    /**
     * Play-mode codes run 0 to 2 with LOOP at 0, so an absent int extra read with a default of 0
     * comes out as LOOP.
     */
    public static final int PLAY_MODE_LOOP = 0; //列表循环
    public static final int PLAY_MODE_RAND = 1; // 随机
    public static final int PLAY_MODE_single = 2; // 单曲循环

    /**
     * Each group has its own strings, so a receiver filtered on ACTION_PAUSE_LIB gets nothing sent
     * as ACTION_PAUSE_SINGLE, though both read as pause.
     */
    public static final String ACTION_PLAY_SINGLE = "com.tarena.toelf.action.single.play.xxx"; // 单句播放广播
    public static final String ACTION_PAUSE_SINGLE = "com.tarena.toelf.action.single.pause"; // 单句暂停广播
    public static final String ACTION_PAUSE_LIB = "com.tarena.toelf.action.lib.pause"; // 暂停广播
    public static final String ACTION_PLAY_LIB = "com.tarena.toelf.action.lib.play"; // 播放广播
    public static final String ACTION_STOP_SERVICE_LIB = "com.tarena.toelf.action.lib.stop"; // 停止服务
    public static final String ACTION_SPEED_LIB = "com.tarena.toelf.aciion.lib.speed"; // 改变播放速度
    public static final String ACTION_PLAY_WITH_PAUSE_SINGLE = "com.tarena.toelf.action.single.play.pause"; // 播放暂停状态的
    public static final String ACTION_STOP_SERVICE_SINGLE = "com.tarena.toelf.action.single.stop"; // 停止服务

    /**
     * Each FOLLOW value appends .follow to its single-play counterpart, making a separate action
     * that filters on the plain one will not match.
     */
    public static final String ACTION_PLAY_SINGLE_FOLLOW = "com.tarena.toelf.action.single.play.xxx.follow"; // 单句播放广播
    public static final String ACTION_PAUSE_SINGLE_FOLLOW = "com.tarena.toelf.action.single.pause.follow"; // 单句暂停广播
    public static final String ACTION_STOP_SERVICE_SINGLE_FOLLOW = "com.tarena.toelf.action.single.stop.follow"; // 停止服务
    public static final String ACTION_UPDATE_PROGRESS_SINGLE_FOLLOW = "com.tarena.toelf.action.single.update.progress.follow";
    public static final String ACTION_UPDATE_PROGRESS_SINGLE = "com.tarena.toelf.action.single.update.progress";
    public static final String ACTION_DONE_SINGLE = "com.tarena.toelf.action.single.update.done";
    /**
     * Int mode codes 1102 to 1104 share no value with the PLAY_MODE_ codes 0 to 2, so the two sets
     * never collide.
     */
    public static final int ACIION_NEW_MODE_SINGLE = 1102;
    public static final int ACTION_NEW_MODE_RANDOM = 1103;
    public static final int ACTION_NEW_MODE_CIRCLE = 1104;
    /**
     * This group uses a different string prefix from the groups above, so ACTION_NEW_NEXT and
     * ACTION_NEXT, for example, are distinct actions.
     */
    public static final String ACTION_NEW_CHANGE_MODE = "com.toelf.listening.new.change.mode";
    public static final String ACTION_NEW_POP_PID = "com.toelf.listening.new.pop.pid";
    public static final String ACTION_NEW_CURRENT_MUSIC_CHANGE = "com.toelf.listening.new.current_music_change";
    public static final String ACTION_NEW_POP = "com.toelf.listening.new.pop";
    public static final String ACTION_NEW_DOWNLOAD_REFRESH = "com.toelf.listening.new.download.fresh";
    /**
     * HeadsetReceiver sends this on a second media-button release within one second.
     */
    public static final String ACTION_NEW_NEXT = "com.toelf.listening.new.next";
    public static final String ACTION_NEW_PREVIOUS = "com.toelf.listening.new.previous";
    public static final String ACTION_NEW_PLAY_SPEED = "com.toelf.listening.new.play.speed";
    public static final String ACTION_NEW_PLAY_SPEED_NUM = "com.toelf.listening.new.play.speed.num";
    public static final String ACTION_NEW_SEEK_TO = "com.toelf.listening.new.seek.to";
    public static final String ACTION_NEW_STOP_SERVICE = "com.toelf.listening.new.stop.service";
    public static final String ACTION_NEW_SEEK_TO_TIME = "com.toelf.listening.new.seek.to.time";
    public static final String ACTION_NEW_UPDATE_PROGRESS = "com.toelf.listening.new.update.progress";
    public static final String ACTION_NEW_FIRST_UPDATE = "com.toelf.listening.new.first.update";
    public static final String ACTION_NEW_UPDATE_PROGRESS_TRUE = "com.toelf.listening.new.update.true";
    public static final String ACTION_NEW_GET_POSITION = "com.toelf.listening.new.get.position";
    /**
     * HeadsetReceiver sends this when audio output becomes noisy.
     */
    public static final String ACTION_NEW_PAUSE = "com.toelf.listening.new.pause";
    /**
     * HeadsetReceiver sends this when a single release gets no second one within one second.
     */
    public static final String ACTION_NEW_ANTI = "com.toelf.listening.new.anti";
    public static final String ACTION_NEW_NEXT_REFRESH = "com.toelf.listening.new.next.refresh";
    public static final String ACTION_NEW_PLAY = "com.toelf.listening.new.play";
    public static final String ACTION_NEW_START_SERVICE = "com.toelf.listening.new.start.service";
    public static final String ACTION_NEW_RESET = "com.toelf.listening.new.reset";
    public static final String ACTION_NEW_SEEK_TO_TIME_START = "com.toelf.listening.new.seek.to.time.start";
    public static final String ACTION_NEW_MUSIC_DONE = "com.toelf.listening.new.music.done";
    public static final String ACTION_NEW_PLAYER_PREPARE = "com.toelf.listening.new.music.prepare";

    /**
     * Treats time as epoch milliseconds in the default zone and prints two-digit minutes and
     * seconds only; with a whole-hour offset, 125000 gives 02:05, and 3725000 also gives 02:05
     * since the hour is dropped. A new SimpleDateFormat per call means that non-thread-safe class
     * is never shared between callers.
     */
    public static String format(long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        return format.format(new Date(time));
    }
}
