/*
 * Command button whose name attribute selects music play, pause, next or previous. Hit-testing
 * reads the shared engineContext.music.isPlaying flag. It hides the play button while music plays
 * and the pause button while it is stopped, so the two act as one toggle. Touch-down runs the
 * actions whose message is "down" and shows the pressed image. Touch-up restores the normal image,
 * calls the matching control method and, for play and pause only, flips the shared flag.
 */
package com.zk.engine.lk_music;

import com.zk.engine.lk_command.CommandAction;
import com.zk.engine.lk_command.CommandButton;
import com.zk.engine.lk_sdk.EngineContext;

import org.xmlpull.v1.XmlPullParser;

public class MusicButton extends CommandButton {

	public static final String TAG = "MusicButton";

	/**
	 * 音乐控制按钮<br>
	 * music_play 播放<br>
	 * music_pause 暂停<br>
	 * music_prev 前一首<br>
	 * music_next 下一首 <br>
	 */
	public String commandName;

	public MusicButton(EngineContext engineContext) {
		super(engineContext);
	}

	@Override
	public boolean parseAttributes(XmlPullParser parser, String path) {
		// When the name attribute is missing, the method returns false before the superclass
		// parses anything, so none of the base attributes are read.
		this.commandName = parser.getAttributeValue(null, "name");
		if (null == commandName) {
			return false;
		}
		super.parseAttributes(parser, path);
		return true;
	}

	@Override
	public boolean isTouched(float x, float y) {
		// Example: with isPlaying true, music_play reports no hit even when the point lies inside
		// touchRegion. While music plays, only the pause button can match.
		if (commandName.equals("music_play") && engineContext.music.isPlaying) {
			return false;
		}
		if (commandName.equals("music_pause") && !engineContext.music.isPlaying) {
			return false;
		}
		return touchRegion.contains(x, y);
	}

	@Override
	public void onTouchDown(float x, float y) {
		for (CommandAction commandAction : this.actions) {
			if (null != commandAction.mMessage) {
				if (commandAction.mMessage.equals("down")) {
					commandAction.execute();
				}
			}
		}
		// The swap to pressedImage happens only when normalImage exists, as in onTouchUp.
		if (this.normalImage != null) {
			this.normalImage.stop();
			this.pressedImage.start(true);
		}
	}

	@Override
	public void onTouchUp(float x, float y) {
		if (this.normalImage != null) {
			this.pressedImage.stop();
			this.normalImage.start(true);
		}
		// Only play and pause change isPlaying. Next and prev leave it as it is, and an
		// unrecognised name sends no command.
		if (commandName.equals("music_play")) {
			this.engineContext.control.musicPlay();
			this.engineContext.music.isPlaying = true;
		} else if (commandName.equals("music_pause")) {
			this.engineContext.control.musicPause();
			this.engineContext.music.isPlaying = false;
		} else if (commandName.equals("music_next")) {
			this.engineContext.control.musicNext();
		} else if (commandName.equals("music_prev")) {
			this.engineContext.control.musicPrev();
		}
	}
}
