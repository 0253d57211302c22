/*
 * Plays one audio track at a time with a Vitamio MediaPlayer inside a started service and drives
 * it through app-wide broadcasts. onCreate builds the player and registers the receiver, and each
 * onStartCommand either re-announces the loaded track or resets the player and loads a new URL.
 * The receiver turns "com.toelf.listening.new.*" actions into play, pause, seek, speed and reset
 * calls, but only after the prepared callback has set isPlayerCanUse. A single worker thread,
 * created on the first load, broadcasts the position while the player plays and waits on its own
 * monitor otherwise.
 */
package com.solverix.toefl.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.solverix.toefl.base.ToelfApplication;
import com.solverix.toefl.receiver.HeadsetReceiver;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

public class MusicServiceSpeed extends Service {
	private String musicUrl;
	/**
	 * Set by onCreate, pause() and the completion listener, and cleared in play(); play() starts
	 * the player when this is set or the player is not playing.
	 */
	private boolean isPause;
	public static boolean isMusicSpeekPlay = false;
	/**
	 * True until a track has opened: onStartCommand sets it before the reset and clears it only
	 * after prepare() returns, and reset() and onDestroy set it again.
	 */
	public static boolean isUnLoadedMusic = true;
	/**
	 * Read in the prepared callback: true starts playback at once, false leaves the track at
	 * position 0.
	 */
	private boolean isDirectPlay;
	private Thread workThread;
	/**
	 * needUpdate and isLoop are set true on each new load and are not cleared anywhere in this
	 * class, so the worker's loops run until onDestroy interrupts it.
	 */
	private boolean needUpdate;
	private boolean isLoop;// 子线程是否循环执行
	// mp3文件的路径
	public static String mp3Path;
	private static final String TAG = MusicServiceSpeed.class.getSimpleName();
	private InnerReceiver receiver;
	private static final int SEED_PROGRESS_GAP = 600;

	//当前是播放模式  
	public static int currPlayMode = GlobalConsts.ACTION_NEW_MODE_CIRCLE;

	private boolean isCurrPlayMusic;

	private AudioManager mAudioManager;

	private ComponentName mHeadsetReceiver;

	private int mListenTime = 0;

	private MediaPlayer player;

	public static final String MUSIC = "music";
	public static final String MUSIC_IS_PLAY = "music_is_play";
	public static final String MUSIC_IS_FROM_DO_LISTEN = "music_is_from_do_listen";
	public static final String MUSIC_DURATION = "music_duration";
	public static final String MUSIC_CURR_PLAY = "music_curr_play";

	/**
	 * Reset to 1.0 on create and on each start command, replaced by the speed broadcast, and
	 * applied to the player in the prepared callback.
	 */
	public static float mCurrMusicSpeed = 1.0f;

	private boolean isFromDoListen;

	/**
	 * Gate for every broadcast command: false from a reset or new load until the prepared callback
	 * runs, and while it is false onReceive only logs.
	 */
	private boolean isPlayerCanUse;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started and stopped.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mHeadsetReceiver = new ComponentName(getPackageName(), HeadsetReceiver.class.getName());
		// onDestroy unregisters this same component, so media buttons reach HeadsetReceiver only
		// while the service exists.
		mAudioManager.registerMediaButtonEventReceiver(mHeadsetReceiver);
		MusicServiceSpeed.mCurrMusicSpeed = 1.0f;
		
		try {
			isPause = true;

			if (Vitamio.isInitialized(getApplication())){
				Log.e(TAG, " +++++++++++++++++++++++  vitamio is done ----");
			} else {
				Vitamio.initialize(getApplication(), getResources().getIdentifier("libarm", "raw",
						getPackageName()));
				Log.e(TAG, " +++++++++++++++++++++++  vitamio not init xxxx ");
			}

			player = new MediaPlayer(ToelfApplication.getContext());
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// On completion the service rewinds to 0 and marks itself paused; the worker
					// then finds the player not playing and goes back to waiting.
					Intent intent = new Intent("com.toelf.listening.new.music.done");
					intent.putExtra("currentDuration", (int) player.getDuration());
					sendBroadcast(intent);
					player.seekTo(0);
					isPause = true;
					MusicServiceSpeed.isMusicSpeekPlay = false;
				}
			});

			// Every control command arrives through this receiver for the actions below; onDestroy
			// unregisters it.
			receiver = new InnerReceiver();

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.toelf.listening.new.play");
			filter.addAction("com.toelf.listening.new.pause");
			filter.addAction("com.toelf.listening.new.previous");
			filter.addAction("com.toelf.listening.new.next");
			filter.addAction("com.toelf.listening.new.pop");
			filter.addAction("com.toelf.listening.new.seek.to");
			filter.addAction("com.toelf.listening.new.seek.to.time");
			// 单曲循环 顺序循环的播放模式
			filter.addAction("com.toelf.listening.new.change.mode"); 
			filter.addAction("com.toelf.listening.new.play.speed");
			filter.addAction("com.toelf.listening.new.stop.service");
			filter.addAction("com.toelf.listening.new.start.service");
			filter.addAction("com.toelf.listening.new.reset");
			filter.addAction("com.toelf.listening.new.anti");
			filter.addAction("com.toelf.listening.new.get.position");

			registerReceiver(receiver, filter);

		} catch (Exception e) {
			e.printStackTrace();

			Log.e(TAG, " ************ ============ MusicServiceSpeed " +
					" ============  ************ ");
			Log.e(TAG, " MusicServiceSpeed e = " + e.getMessage());
			Log.e(TAG, " ************ ============ MusicServiceSpeed " +
					" ============  ************ ");

		}
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		try {

			MusicServiceSpeed.mCurrMusicSpeed = 1.0f;
			isFromDoListen =  intent.getBooleanExtra(MUSIC_IS_FROM_DO_LISTEN, false) ;
			isCurrPlayMusic = intent.getBooleanExtra(MUSIC_CURR_PLAY, false);

			// 是否是当前正在播放的音乐
			if (isCurrPlayMusic) {

				// A start flagged as the current track only re-announces duration and position
				// from the already loaded player and returns before touching the player or the
				// worker.
				Intent musicDocurrMusic = new Intent(
						"com.toelf.listening.new.current_music_change");

				Log.e(TAG, " ++++++++++++++++++++++++++++++++++++"
						+ "setOnPreparedListener" + "  player.getDuration() = "
						+ player.getDuration());
				musicDocurrMusic.putExtra(MUSIC_DURATION,
						(int) player.getDuration());
				sendBroadcast(musicDocurrMusic);

				Intent intents = new Intent("com.toelf.listening.new.update.progress");
				intents.putExtra("currentProgress",
						(int) player.getCurrentPosition());
				intents.putExtra("currentDuration",
						(int) player.getDuration());
				sendBroadcast(intents);

				return START_NOT_STICKY;
			}

			// Pausing first stops the old track's output at once; reset returns the player to idle
			// so it can take a new data source.
			if (player.isPlaying()) {
				player.pause();
			}
			// As in reset(), commands are dropped and no track counts as loaded until the new track
			// is prepared.
			isPlayerCanUse = false;
			isUnLoadedMusic = true;
			player.reset();

			// 获取musicUrl的值
			musicUrl = intent.getStringExtra(MUSIC);

			// 是否直接播放
			isDirectPlay = intent.getBooleanExtra(MUSIC_IS_PLAY, false);

			Log.e(TAG,
					" ++++++++++++++++++++" + " musicUrl = " + musicUrl);
			if (TextUtils.isEmpty(musicUrl) || musicUrl == null) {
				stopSelf();
			}

			player.setDataSource(musicUrl);
			// prepare() is synchronous, so this main-thread call blocks until the source opens; a
			// failure throws into the catch below, leaving isUnLoadedMusic true and isPlayerCanUse
			// false.
			player.prepare();

			// Only a track that opened counts as loaded.
			isUnLoadedMusic = false;
			// The callback finishes the load in order: rewind, start or hold by isDirectPlay,
			// apply the speed, broadcast progress, duration and a prepare notice, and open the
			// command gate last.
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {

					Log.e(TAG,
							" ++++++++++++++++++++++++++++++ "
									+ " player  setOnPreparedListener "
									+ "-----" + " start **** ");

					player.seekTo(0);

					// 是否直接播放
					if (isDirectPlay) {
						// 播放
						play();
						Log.e(TAG, " ++++++++++++++++++++++" + " start");

					} else {
						// 回到开头
						player.seekTo(0);
						long currPosition = player.getCurrentPosition();
						MusicServiceSpeed.isMusicSpeekPlay = false ;

						Log.e(TAG, " ++++++++++++++++++++++"
								+ " no start  currPosition = " + currPosition);
					}

					// onStartCommand reset mCurrMusicSpeed to 1.0, and the speed broadcast is
					// dropped until the gate below opens, so a new track normally starts at normal
					// speed.
					player.setPlaybackSpeed(MusicServiceSpeed.mCurrMusicSpeed);

					Intent intent = new Intent(
							"com.toelf.listening.new.update.progress");

					intent.putExtra("currentProgress",
							(int) player.getCurrentPosition());
					intent.putExtra("currentDuration",
							(int) player.getDuration());
					sendBroadcast(intent);

					Intent musicDocurrMusic = new Intent(
							"com.toelf.listening.new.current_music_change");

					Log.e(TAG, " ++++++++++++++++++++++++++++++++++++"
							+ "setOnPreparedListener" + "  player.getDuration() = "
							+ player.getDuration());

					musicDocurrMusic.putExtra(MUSIC_DURATION,
							(int) player.getDuration());
					sendBroadcast(musicDocurrMusic);

					// 通知音乐准备好了
					Intent prepareInent = new Intent("com.toelf.listening.new.music.prepare") ;
					sendBroadcast(prepareInent); 

					isPlayerCanUse = true ;

					Log.e(TAG,
							" ++++++++++++++++++++++++++++++ "
									+ " player  setOnPreparedListener "
									+ "-----" + "  finish  *** ");
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(TAG,
				" ++++++++++++++++++++++++++++++++++++  musicUrl = "
						+ musicUrl);
		/**
		 * 播放器的线程， 定时向Activity发送的广播，告知Activity需要更新进度条了
		 */
		isLoop = true;
		needUpdate = true;
		// One worker serves every track this service loads: play() wakes it for the new one.
		if (workThread != null) {
			// On later loads the existing worker is reused; play() notifies it when the new track
			// starts.
			return START_NOT_STICKY;
		}
		// The worker posts progress every SEED_PROGRESS_GAP ms only while needUpdate is set and
		// the player is playing. Otherwise it waits on its own monitor, which is the same object
		// as workThread, so play() and seekTo() wake it with workThread.notify(); onDestroy() ends
		// it with an interrupt.
		workThread = new Thread() {
			public void run() {
				// 无线循环
				while (isLoop) {
					while (needUpdate && player.isPlaying()) {

						 
							// The position is read only while the command gate is open; during a
							// load the worker just keeps sleeping.
							if(isPlayerCanUse){
								int position = (int) player.getCurrentPosition();
								int duration = (int) player.getDuration();

								Log.e("DoListenActivity", " xxx"+
										" +++++++++++++++++++ workThread  --> position = " + position);
								Intent intent = new Intent(
										"com.toelf.listening.new.update.progress");
								intent.putExtra("currentProgress", position);
								intent.putExtra("currentDuration", duration);
								sendBroadcast(intent);

								// A duration of 0 or less, as before the length is known, skips
								// the percentage and so avoids dividing by zero.
								if (duration > 0) {
									// 发广播更新准确的进度
									Intent intentTrue = new Intent(
											"com.toelf.listening.new.update.true");
									// Whole percent, truncated: position 45000 and duration 180000
									// give 4500000 / 180000 = 25. position * 100 stays within int
									// range for positions up to 21474836 ms.
									int trueProgress = position * 100 / duration ;
									intentTrue.putExtra("currentProgress", trueProgress);
									intentTrue.putExtra("currentDuration", duration);
									sendBroadcast(intentTrue);
								}
							}
							try {
								sleep(SEED_PROGRESS_GAP);
							} catch (InterruptedException e) {
								// onDestroy interrupts the worker to end it.
								return;
							}

					}

					// 线程进入wait状态
					// play() starts the player before it takes this lock to notify, so a start
					// after the check above is seen here instead of its notify being missed.
					synchronized (this) {
						try {
							if (!(needUpdate && player.isPlaying())) {
								wait();
							}
						} catch (InterruptedException e) {
							// onDestroy interrupts the worker to end it.
							return;
						}
					}
				}
			}
		};
		workThread.start();

		return START_NOT_STICKY;
	}

	public static void setMp3Path(String path) {
		MusicServiceSpeed.mp3Path = path;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.e(TAG, " ########### MusicServiceSpeed onDestroy 1########### ");

		MusicServiceSpeed.isMusicSpeekPlay = false;
		MusicServiceSpeed.isUnLoadedMusic = true;

		// The worker ends before the player is released below, so it never calls a released or
		// null player: the interrupt ends it at its next sleep or wait.
		workThread.interrupt();
		try {
			// join blocks the main thread only until the interrupted worker leaves its sleep or
			// wait.
			workThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
			Log.e(TAG, " ########### player ########### ");
		}

		Log.e(TAG, " ########### MusicServiceSpeed onDestroy 1########### ");

		unregisterReceiver(receiver);

		mAudioManager.unregisterMediaButtonEventReceiver(mHeadsetReceiver);

	}

	public void goNext(boolean isDone) {
	}

	// 播放
	public void play() {

		isMusicSpeekPlay = true ;

		if (isPause || !player.isPlaying()) {

			// This broadcast also reaches the service's own receiver, which calls play() again; by
			// then isPause is false, and once the player reports playing the second call only sets
			// isMusicSpeekPlay.
			Intent intent = new Intent("com.toelf.listening.new.play");
			sendBroadcast(intent);

			long currPositon = player.getCurrentPosition();

			Log.e(TAG,
					" ++++++++++++++++++++++++ " + " play  currPositon = "
							+ currPositon);

			player.start();

			isPause = false;

			// notify() needs the workThread monitor, and because the worker checks and waits while
			// holding that same monitor, the notify can never land between its check and its
			// wait().
			synchronized (workThread) {
				try {

					Log.e(TAG, " ++++++++++++++++++++++++ "
							+ " workThread   synchronized");
					workThread.notify();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 暂停
	public void pause() {
		// The pause broadcast also comes back to the receiver, whose second pause() finds the
		// player stopped and only repeats the flag updates.
		if (player.isPlaying()) {

			player.pause();

			Intent intent = new Intent("com.toelf.listening.new.pause");
			sendBroadcast(intent);
		}
		isPause = true;

		isMusicSpeekPlay = false ;
	}

	/**
	 * 跳转到指定位置
	 * 
	 * @param progress 目标位置（毫秒）
	 */
	public void seekTo(long progress) {
		// Valid targets run from 0 to duration minus 1 ms; anything else, including any seek while
		// the duration is 0, returns without a broadcast.
		if (progress < 0 || progress >= player.getDuration()) {
			return;
		}
		
		player.seekTo(progress);
		
		// Progress goes out twice: once under a separate action carrying only the position, and
		// once under the current action with position and duration.
		Intent intent = new Intent("com.tarena.toelf.action.PLAY_UPDATE_PROGRESS");
		intent.putExtra("currentProgress",
				(int) player.getCurrentPosition());
		sendBroadcast(intent);

		Intent intentNew = new Intent("com.toelf.listening.new.update.progress");
		intentNew.putExtra("currentProgress", (int) player.getCurrentPosition());

		intentNew.putExtra("currentDuration", (int) player.getDuration());
		sendBroadcast(intentNew);
		
		// If playback was not paused, play() restarts the player only if the seek left it stopped,
		// and the notify wakes the worker in case it was waiting.
		if (!isPause) {
			play() ;
			isPause = false;
			synchronized (workThread) {
				try {
					workThread.notify();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Registered without a handler, so onReceive runs on the main thread; every command,
	 * stop.service included, is dropped while isPlayerCanUse is false.
	 */
	private class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if(!isPlayerCanUse){

				Log.e(TAG, " ++++++++++++++++++++" + " onReceive "
						+ " not  isPlayerCanUse = " + isPlayerCanUse);

			}else{


				String action = intent.getAction();

				if ("com.toelf.listening.new.play".equals(action)) {

					play();
				} else if ("com.toelf.listening.new.pause".equals(action)) {

					pause();
				} else if ("com.toelf.listening.new.seek.to".equals(action)) {

					// 获取传递过来的进度
					int progress = intent.getIntExtra("currentProgress",
							0);

					Log.e(TAG,
							" ++++++++++++++++++++  ACTION_SEEKTO "
									+ "--> progress = " + progress);

					// The extra is a percentage, and the duration is cut to whole hundredths
					// first: for 180050 ms this gives 1800, so 25 becomes 45000 ms. When the
					// duration divides by 100, a value of 100 equals the duration and seekTo
					// ignores it.
					long duration = player.getDuration() / 100;

					Log.e(TAG,
							" ++++++++++++++++++++  ACTION_SEEKTO "
									+ "--> duration = " + duration);

					// 根据百分比，算出要跳转的毫秒数
					progress *= (int) duration;
					Log.e(TAG,
							" ++++++++++++++++++++  ACTION_SEEKTO "
									+ "--> progress = " + progress);

					seekTo(progress);

				} else if ("com.toelf.listening.new.seek.to.time".equals(action)) {
					// 获取传递过来的进度
					int progress = intent.getIntExtra("currentProgress",
							0);
					// Here the extra is already in milliseconds; after seeking, the start flag
					// begins playback only if the player is not already running.
					boolean isStartPlay = intent.getBooleanExtra("com.toelf.listening.new.seek.to.time.start", false);
					Log.e(TAG, " +++++++++++++++++++++++++"+
							"ACTION_SEEKTOTIME " + " progress = " + progress);
					seekTo(progress);

					if(isStartPlay && player.isPlaying() == false){
						play();
					}
					
				} else if ("com.toelf.listening.new.stop.service".equals(action)) {
					// 停止service
					stopSelf();
				} else if ("com.toelf.listening.new.play.speed".equals(action)) {
 

					// A missing speed extra yields 0.0f, which is stored and passed to the player
					// unchanged.
					float currSpeed = intent.getFloatExtra("com.toelf.listening.new.play.speed.num", 0.00f) ;
					MusicServiceSpeed.mCurrMusicSpeed = currSpeed ;

					player.setPlaybackSpeed(currSpeed);

				} else if ("com.toelf.listening.new.previous".equals(action)  ||
						"com.toelf.listening.new.next".equals(action)) {
					goNext(true);

				} else if ("com.toelf.listening.new.reset".equals(action)) {
					reset();

				} else if ("com.toelf.listening.new.get.position".equals(action)) {
					// 获取进度并更新界面
					if(player != null && !isPlayerCanUse){
						return ;
					}
					Log.e("zhao",
							" ++++++++++++++++++++++++++++ "
									+ "MusicServiceSpeed  ACTION_NEW_GET_POSITION"
									+ " ---- " + " ");
					int position = (int) player.getCurrentPosition();

					Log.e("zhao",
							" ++++++++++++++++++++++++++++ "
									+ "MusicServiceSpeed  ACTION_NEW_GET_POSITION"
									+ " position = " + position);

					// Sends the same two progress broadcasts as the worker, on request, so the
					// screen can refresh even while playback is paused.
					Intent intents = new Intent("com.toelf.listening.new.update.progress");
					intents.putExtra("currentProgress",
							(int) player.getCurrentPosition());
					intents.putExtra("currentDuration",
							(int) player.getDuration());
					sendBroadcast(intents);

					int duration = (int) player.getDuration();

					if (duration > 0) {
						// 发广播更新准确的进度
						Intent intentTrue = new Intent(
								"com.toelf.listening.new.update.true");
						int trueProgress = position * 100 / duration ;
						intentTrue.putExtra("currentProgress", trueProgress);
						intentTrue.putExtra("currentDuration", duration);
						sendBroadcast(intentTrue);
					}

				} else if ("com.toelf.listening.new.anti".equals(action)) {

					// 通过广播切换播放/暂停
					if (player.isPlaying()) {
						// Toggling goes through the play and pause broadcasts rather than direct
						// calls, so the receiver handles the result like any other command.
						Intent mPauseIntent = new Intent();
						mPauseIntent.setAction("com.toelf.listening.new.pause");
						sendBroadcast(mPauseIntent);
					} else {
						Intent mPlayIntent = new Intent();
						mPlayIntent.setAction("com.toelf.listening.new.play");
						sendBroadcast(mPlayIntent);
					}
				}
			}
		}

	}

 

	/**
	 * 重置播放器
	 */
	private void reset() {

		// Closing the gate first makes the receiver drop commands for this player until a new
		// start command loads and prepares a track.
		isPlayerCanUse = false ;

		if (player.isPlaying()) {

			pause();
		}

		MusicServiceSpeed.isMusicSpeekPlay = false ;
		MusicServiceSpeed.isUnLoadedMusic = true ;

		player.reset();

	}

}
