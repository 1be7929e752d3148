/*
 * Holds engine-wide settings as mutable static fields and derives on-screen sizes from them. init
 * must run first with an Android Context. It reads the display density, scales it by 1.2, and
 * converts fixed dip sizes into the pixel fields that tileBounds and the bounds methods read;
 * until then those pixel fields stay 0. The button bounds methods chain: the action button is
 * anchored at the bottom-right corner, and the skill, state and view buttons are each placed by
 * offsetting a copy of an earlier one. A wide or a narrow layout is chosen by comparing five
 * button widths against the screen width.
 */
package com.briroria.tears.engine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import com.briroria.android.util.SystemUtil;

import java.io.Serializable;

/**
 * 엔진 설정 클래스
 */
public class Configuration implements Serializable {
	private static final long serialVersionUID = 1L;
	/** pixel != (1/SCREEN_DENSITY)*dip 를 위한 일종의 보정치다. 
	 *  예를 들어 밀도가 1일 때와 밀도가 1.5일 때는 단말기 밀도에 따라 글자 크기가
	 *  다르게 나오는데, 이런 경우 글자를 출력할 때 아래 상수를 곱해주면 크기를
	 *  보정할 수 있다.*/
	public static float DENSITY = 0f;
	/**
	 * ENGINE 패키지 명
	 */
	public static final String 		ENGINE_PACKAGENAME 		= "com.briroria.tears.engine";
	public static int 	FRAMELATE_FOR_PROC 		= 16;
	public static int 	FRAMELATE_FOR_RENDER 	= 8;
	/** 엔진 버전 */
	public static int ENGINE_VERSION 			  				= 135;
	/** true면 이동을 액션 커맨드로 한다. */
	public static boolean MOVE_AS_ACTION 					= false;
	/** true면 게임 시작을 마을 대신 던전에서 시작한다. */
	public static boolean START_FROM_DUNGEON 			= false;
	/** 스케일이 줌아웃 모드로 전환될 기준 */
	public static final float SCALE_MIN 							= 0.10f;
	/** 스케일이 줌인 모드로 전환될 기준 */
	public static final float SCALE_MAX 							= 10.0f;
	/** 원점 조정 비율 : 작으면 덜 민감하게, 크면 더 민감하게 */
	public static final float ORIGIN_ADJUST_RATIO 	= 0.3f;
	/** 한 타일을 위한 픽셀 */
	public static float PIXEL_FOR_TILE;
	/**
	 * Half of PIXEL_FOR_TILE, set by init.
	 */
	public static float PIXEL_FOR_TILE_HARF;
	/**
	 * These pixel sizes stay 0 until init fills them from 10, 10, 100, 50, 10 and 8 dip, in field
	 * order.
	 */
	public static float PIXEL_FOR_PADDING;
	public static float PIXEL_FOR_CONTROL_PADDING;
	public static float PIXEL_FOR_CONTROL_MOVE;
	public static float PIXEL_FOR_CONTROL_BUTTON;
	public static float PIXEL_FOR_TEXT_NORMAL;
	public static float PIXEL_FOR_TEXT_SMALL;
	/**
	 * Kept in dip units; init does not convert it.
	 */
	public static float DIP_FOR_TEXT_MESSAGE_NORMAL 			= 15.0f;
	/** 단일 탭으로 인정될 최대 시간 */
	public static final long SINGLETAP_ACCEPT_TIME = 200l;
	public static long GAME_START_TIME = 4002521700025l;
	public static int PLAYER_LEVEL_MAX 					= 70;
	public static long PLAYER_GOLD_MAX 					= Long.MAX_VALUE;
	public static int TOWN_EXPAND_WIDTH_MAX 			= 7;
	public static long ENEMY_WAVE_TERM 				= 18000000l;
	public static long DUNGEON_FLOOR_ENTER_COOLTIME = 180000l;
	public static final boolean ORIGIN_ALWAYS_CENTER_PLAYER 			= false;
	public static final boolean ORIGIN_ALWAYS_CENTER_PLAYER_IN_ZOOM 	= true;
	public static boolean GRID_ENABLED 					= true;
	public static boolean SOUND_ENABLED 					= false;
	public static boolean ADVANCED_CONTROLLER_DRAWING 		= true;
	public static int COLOR_TEXT_LIGHT					= Color.WHITE;
	
    /**
     * When DENSITY is anything but exactly 1, multiplies by it and adds 0.5 without truncating, so
     * 50 dip at DENSITY 1.8 gives 90.5. At exactly 1 the input comes back unchanged with no
     * offset. Before init DENSITY is 0, so every input maps to 0.5.
     */
    public static float dipToPixel(float dip) {
    	if (DENSITY != 1.0f) return dip * DENSITY + 0.5f;
    	else return dip;
	}
    
	/**
	 * Square of side PIXEL_FOR_CONTROL_BUTTON, inset by the padding from the right and bottom
	 * edges. With a 1080x1920 screen, button 90.5 and padding 18.5, x = 1080-90.5-18.5 = 971 and y
	 * = 1811, giving (971, 1811, 1061.5, 1901.5).
	 */
	public static RectF getButtonActionBounds(int screenWidth, int screenHeight) {
		float x = screenWidth -PIXEL_FOR_CONTROL_BUTTON-PIXEL_FOR_CONTROL_PADDING;
		float y = screenHeight-PIXEL_FOR_CONTROL_BUTTON-PIXEL_FOR_CONTROL_PADDING;
		return new RectF(x, y, x+PIXEL_FOR_CONTROL_BUTTON, y+PIXEL_FOR_CONTROL_BUTTON);
	}
	
	/**
	 * Works on a copy so the action bounds are not shifted. In the wide layout (5*90.5 = 452.5 <
	 * 1080) the square moves left by its width plus padding and up by a third of its height, so
	 * left becomes 862. Otherwise it stacks straight above the action button.
	 */
	public static RectF getButtonSkillBounds(int screenWidth, int screenHeight) {		
		RectF bounds = new RectF(getButtonActionBounds(screenWidth, screenHeight));
		if (PIXEL_FOR_CONTROL_BUTTON*5 < screenWidth) bounds.offset(0-bounds.width()-PIXEL_FOR_CONTROL_PADDING, 0-bounds.height()/3);
		else bounds.offset(0, 0-bounds.height()-PIXEL_FOR_CONTROL_PADDING);
		return bounds;
	}
	
	/**
	 * In the wide layout the state button sits a row above the action button, shifted left by a
	 * third of a width. In the narrow layout it stacks above the skill button.
	 */
	public static RectF getButtonStateBounds(int screenWidth, int screenHeight) {
		RectF bounds;
		if (PIXEL_FOR_CONTROL_BUTTON*5 < screenWidth) {
			bounds = new RectF(getButtonActionBounds(screenWidth, screenHeight));
			bounds.offset(0-bounds.width()/3, 0-bounds.height()-PIXEL_FOR_CONTROL_PADDING);
		} else {
			bounds = new RectF(getButtonSkillBounds(screenWidth, screenHeight));
			bounds.offset(0, 0-bounds.height()-PIXEL_FOR_CONTROL_PADDING);
		}
		return bounds;
	}
	
	/**
	 * In the wide layout the rightward third cancels the state button's leftward third, so the
	 * view button lines up with the action button two rows up. In the narrow layout it stacks
	 * above the state button.
	 */
	public static RectF getButtonViewBounds(int screenWidth, int screenHeight) {
		RectF bounds;
		if (PIXEL_FOR_CONTROL_BUTTON*5 < screenWidth) {
			bounds = new RectF(getButtonStateBounds(screenWidth, screenHeight));
			bounds.offset(bounds.width()/3, 0-bounds.height()-PIXEL_FOR_CONTROL_PADDING);
		} else {
			bounds = new RectF(getButtonStateBounds(screenWidth, screenHeight));
			bounds.offset(0, 0-bounds.height()-PIXEL_FOR_CONTROL_PADDING);
		}
		return bounds;
	}

	/**
	 * Square of side PIXEL_FOR_CONTROL_MOVE in the bottom-left corner, inset by the padding from
	 * the left and bottom edges.
	 */
	public static RectF getDirectionMoveControllerBounds(int screenWidth, int screenHeight) {
		return new RectF(
							PIXEL_FOR_CONTROL_PADDING,
							screenHeight-PIXEL_FOR_CONTROL_PADDING-PIXEL_FOR_CONTROL_MOVE,
							PIXEL_FOR_CONTROL_PADDING+PIXEL_FOR_CONTROL_MOVE,
							screenHeight-PIXEL_FOR_CONTROL_PADDING
					);
	}
	
	/**
	 * Message gets the Context here, so string lookups work from this point on.
	 */
	public static void init(Context context) {
		DENSITY = context.getResources().getDisplayMetrics().density;
		Message.instance().initContext(context);
	    SystemUtil.getDisplay(context);
	    // Applied before any pixel field is computed, so every size is 20% larger than the raw
	    // density gives. At a density of 1.5 this becomes 1.8, and a 40 dip tile becomes 72.5 px.
	    DENSITY = DENSITY * 1.2f;
		PIXEL_FOR_TILE = Configuration.dipToPixel(40.0f);
		PIXEL_FOR_TILE_HARF = PIXEL_FOR_TILE/2.0f;
		PIXEL_FOR_PADDING = Configuration.dipToPixel(10.0f);
		PIXEL_FOR_CONTROL_PADDING = Configuration.dipToPixel(10.0f);
		PIXEL_FOR_CONTROL_MOVE = Configuration.dipToPixel(100.0f);
		PIXEL_FOR_CONTROL_BUTTON = Configuration.dipToPixel(50.0f);
		PIXEL_FOR_TEXT_NORMAL = Configuration.dipToPixel(10.0f);
		PIXEL_FOR_TEXT_SMALL = Configuration.dipToPixel(8.0f);
	}
	
	/**
	 * Turns tile coordinates into a pixel rectangle; fractional coordinates are allowed. Tile (2,
	 * 3) with 72.5 px tiles gives (145, 217.5, 217.5, 290).
	 */
	public static RectF tileBounds(float x, float y) {
		return new RectF(
								 PIXEL_FOR_TILE*x, 
								 PIXEL_FOR_TILE*y, 
								 PIXEL_FOR_TILE*x+PIXEL_FOR_TILE, 
								 PIXEL_FOR_TILE*y+PIXEL_FOR_TILE
				   );
	}
}
