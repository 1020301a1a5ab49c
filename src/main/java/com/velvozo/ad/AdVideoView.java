/*
 * Plays an ad in a VideoView. It mutes the music stream on setup and offers a mute toggle button
 * and a replay button. Once the video is prepared, it starts a background thread that polls the
 * playback position every 500 ms and sends one-shot milestone and active-view tracking requests.
 * The milestone counters, adToken, zoneId and the running flag are written on the calling thread
 * and read on that polling thread.
 */
package com.velvozo.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.velvozo.ad.Listener.AdVideoViewListener;
import com.velvozo.ad.Listener.VolumeCOListener;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.UUID;

public class AdVideoView {
	private String adToken;
	private AdVideoViewListener mAdVideoViewListener;
	boolean running = false;
	private Context adContext;
	/**
	 * Holds the action the next setMute call will take: true mutes and flips it to false, so each
	 * button click alternates between mute and unmute.
	 */
	private boolean isUseMute = true;
	private AudioManager mAlramMAnager;
	int currentVolume;
	private ImageButton imageButton;
	private ImageButton replayButton;
	private String zoneId;
	private String feebackVideoUrl;
	private int startNum = 0;
	private int firstNum = 0;
	private int midNum = 0;
	private int thirdNum = 0;
	private int fiveNum = 0;
	private int activeViewNum=0;

	public AdVideoView(Context context) {
		this.adContext = context;
		mAlramMAnager = (AudioManager) adContext
				.getSystemService(Context.AUDIO_SERVICE);
		imageButton = new ImageButton(adContext);
		replayButton = new ImageButton(adContext);
	}

	public void setAdVideoViewListener(AdVideoViewListener listener) {
		mAdVideoViewListener = listener;
	}

	/**
	 * The icon starts as mute because currentVolume stays 0 until the VolumeContentObserver
	 * callback first reports a volume.
	 */
	public ImageButton setMutButton() {
		imageButton.setImageBitmap(Bitmap.createScaledBitmap(AdImage.mute(), 80,
				80, true));

		VolumeContentObserver.setVastListener(new VolumeCOListener() {
			@Override
			public void getVolume(int volume) {

				currentVolume = volume;
				if (currentVolume != 0) {
					imageButton.setImageBitmap(Bitmap.createScaledBitmap(
							AdImage.Unmute(), 80, 80, true));
				} else {
					imageButton.setImageBitmap(Bitmap.createScaledBitmap(
							AdImage.mute(), 80, 80, true));
				}
			}

		});
		if (currentVolume != 0) {
			imageButton.setImageBitmap(Bitmap.createScaledBitmap(
					AdImage.Unmute(), 80, 80, true));
		} else {
			imageButton.setImageBitmap(Bitmap.createScaledBitmap(AdImage.mute(),
					80, 80, true));
		}

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setMute(isUseMute);

			}
		});

		return imageButton;
	}

	public void setPlayVideoURL(final VideoView adVideoView,
			final WebServiceDO.ResultDO rdo) {
		// On the first call isUseMute is still true, so the stream starts muted and the next click
		// unmutes.
		setMute(isUseMute);
		String p = rdo.item.p;
		adToken = p;
		// The token needs at least four colon-separated fields, with the zone in field 0 and the
		// request id in field 3; a shorter token throws ArrayIndexOutOfBoundsException here.
		String[] array = p.split(":");
		final String requestID = array[3];
		final String zoneID = array[0];
		zoneId = zoneID;
		adVideoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						running = true;
						// The duration is in milliseconds; it is divided by 1000 so tracking works
						// in whole seconds.
						final int size = adVideoView.getDuration();

						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								// Poll the playback position and report progress milestones
								do {
									sendTrack(
											(size / 1000),
											(adVideoView.getCurrentPosition() / 1000),
											getVideoVTrack(
													"https://ads.example/adserver/v?",
													requestID,
													String.valueOf(size / 1000),
													zoneID));
									try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										// An interrupted sleep is reported through
										// AdManage.sendException with the token, device name, OS
										// release and stack trace, and then polling continues.
										AdManage adManage = new AdManage();
										String adid = "";
										String device = DeviceInfo
												.getDeviceName();
										if (device == null || device.length() == 0) {
											device = "No Data";
										}
										String os = Build.VERSION.RELEASE;
										if (os == null || os.length() == 0) {
											os = "No Data";
										}
										String sdk = "3.10.0_cht";
										String message = String
												.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
														adid, adToken, sdk,
														device, os);
										CharArrayWriter charWriter = new CharArrayWriter();
										PrintWriter tempPrintWriter = new PrintWriter(
												charWriter);
										e.printStackTrace(tempPrintWriter);
										tempPrintWriter.close();
										message = String.format("%s\n%s",
												message,
												charWriter.toString());

										adManage.sendException(zoneID, adid,
												message, "InterruptedException");
									}
								// getDuration() gives -1 once playback is stopped or fails or the view
								// is released, which ends the polling.
								} while (running && adVideoView.getDuration() != -1
										&& adVideoView.getCurrentPosition() < size);
							}
						});
						thread.start();
					}
				});
		adVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer player) {
						player.start(); // Replay video
					}
				});
	}

	public ImageButton setReplayButton() {
		replayButton.setImageBitmap(Bitmap.createScaledBitmap(AdImage.replay(),
				80, 80, true));
		replayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return replayButton;
	}

	/**
	 * Builds a tracking base such as "...id=r-z&duration=30&track=" for request r, zone z and 30
	 * seconds; feebackVideo appends the milestone code 1 to 5.
	 */
	private String getVideoVTrack(String URL, String id, String length,
			String zoneID) {
		StringBuilder builder = new StringBuilder();
		builder.append(URL);
		builder.append("id=");
		builder.append(id + "-" + zoneID);
		builder.append("&duration=");
		builder.append(length);
		builder.append("&track=");
		return builder.toString();
	}

	private void feebackVideo(String target, int precentage) {
		onTrackurl(target + String.valueOf(precentage));
	}

	private void Mute() {
		mAlramMAnager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_MUTE, 0);
		isUseMute = false;
	}

	private void unMute() {
		mAlramMAnager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_UNMUTE, 0);
		isUseMute = true;
	}

	private void setMute(Boolean status) {
		if (status) {
			Mute();
			imageButton.setImageBitmap(Bitmap.createScaledBitmap(
					AdImage.mute(), 80, 80, true));
		} else {
			unMute();
			imageButton.setImageBitmap(Bitmap.createScaledBitmap(
					AdImage.Unmute(), 80, 80, true));
		}
	}

	/**
	 * Each request gets a fresh random UUID as its ad id, and an empty URL is skipped.
	 */
	private void onTrackurl(String targetTracker) {
		AdManage.feebackURL f = new AdManage.feebackURL();
		String Adid = UUID.randomUUID().toString();
		f.setAdid(Adid);
		f.setZoneId(String.valueOf(zoneId));
		if (targetTracker.length() != 0 && targetTracker.length() >= 1) {
			f.execute(targetTracker);
		}
	}

	// Each milestone (start, 25%, 50%, 75%, 100%) is reported only once
	private void sendTrack(int videolength, int currentprogress, String target) {
		// Percent comes from whole seconds, so for a 40-second video, 10 s gives 25.0 and reports
		// code 2. For a video shorter than one second, videolength is 0: position 0 gives NaN,
		// which casts to 0 and counts as the start, and any later position gives Infinity, which
		// matches no branch.
		float Precent = ((float) currentprogress / videolength) * 100;
		// The 500 ms polling usually sees second 2 more than once, so the counter lets the
		// active-view URL fire only on the first hit.
		if (currentprogress==2){
			activeViewNum++;
			if (activeViewNum==1){

				String url = MessageFormat.format("https://ads.example/adserver/av?p={0}&type=1", adToken);
				onTrackurl(url);
			}
		}
		// Each branch increments its own counter and calls feebackVideo only when that counter
		// first reaches 1. Progress between 1% and 24% matches no branch.
		if ((int) Precent == 0) {
			startNum += 1;
			if (startNum == 1) {
				feebackVideo(target, 1);
			}
		} else if ((int) Precent >= 25 && (int) Precent < 50) {
			firstNum += 1;
			if (firstNum == 1) {
				feebackVideo(target, 2);
			}

		} else if ((int) Precent >= 50 && (int) Precent < 75) {
			midNum += 1;
			if (midNum == 1) {
				feebackVideo(target, 3);
			}

		} else if ((int) Precent >= 75 && (int) Precent < 100) {
			thirdNum += 1;
			if (thirdNum == 1) {
				feebackVideo(target, 4);
			}

		} else if ((int) Precent == 100) {
			fiveNum += 1;
			if (fiveNum == 1) {
				feebackVideo(target, 5);
			}
		}
	}

}
