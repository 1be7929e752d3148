/*
 * Holds shared paints and button bitmaps for the on-screen HUD, plus static helpers that draw
 * labels, indicators, tags and icons onto an Android Canvas. A static initializer sizes the paints
 * once from Config, so Config must hold its values before the class is first used. loadImages
 * fills the bitmap fields from app assets and can be called again to replace recycled bitmaps. The
 * draw helpers take everything else from their arguments. Several of them reset a shared paint's
 * color or stroke width just before drawing, so all callers share that paint state.
 */
package com.briroria.tears.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lantafen.android.tool.DebugLog;
import com.lantafen.android.tool.RectFUtils;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.movement.Mover;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;

import geometry.MathUtils;
import geometry.PointF;
import geometry.RectF2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HudRenderer {
    public static final Paint          accentPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint          blackPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint          outlinePaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint          overlayPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint          smallTextPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final Paint         roundRectPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint         titlePaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint         timePaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint         textPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle reused by drawTextBox on every call; its contents are meaningful only
     * right after that call's getTextBounds.
     */
    private static final Rect          textBounds      = new Rect();
    private static final Rect          timeBounds      = new Rect();
    private static final Paint         strokePaint     = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static final Paint          bitmapPaint     = new Paint();
    public static final Paint          greenPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint          redPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint          yellowPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint          orangePaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint         borderPaint;
    private static final Paint         indicatorPaint;

    /**
     * Button and stick images filled by loadImages; each stays null until then, or when decoding
     * its asset returns null or throws.
     */
    public static Bitmap               analogStick;
    public static Bitmap               analogStickBackground;
    public static Bitmap               skillButton;
    public static Bitmap               statusButton;
    public static Bitmap               statusUpButton;
    public static Bitmap               skillUpButton;
    public static Bitmap               controllerChangeButton;
    public static Bitmap               itemButton;
    public static Bitmap               actionButton;

    static {
        // Runs once at class load: text sizes and stroke widths are read from Config at this
        // moment and do not follow later Config changes.
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        greenPaint.setColor(0xff15af31);
        redPaint.setColor(0xffdbc54a);
        yellowPaint.setColor(0xfff78945);
        orangePaint.setColor(0xfff44d44);

        titlePaint.setColor(0xFFFFFFFF);
        // Title text is a third of Config.offsetY and small text a sixth, so an offsetY of 48
        // gives 16 and 8 pixels.
        titlePaint.setTextSize(Config.offsetY / 3f);

        timePaint.setColor(0xFFFFFFFF);
        timePaint.setTextSize(Config.iconSize);
        // Measures the whole 16-character pattern once, so timeBounds holds its pixel extent at
        // the time text size.
        timePaint.getTextBounds("yyyy.MM.dd hh:mm", 0, 16, timeBounds);

        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(Config.iconScale);

        smallTextPaint.setColor(0xFFFFFFFF);
        smallTextPaint.setTextSize(Config.offsetY / 6f);

        strokePaint.setStyle(Paint.Style.STROKE);

        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(0x44FFFFFF);

        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(0xFF000000);

        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outlinePaint.setStrokeWidth(Config.offsetX);
        outlinePaint.setColor(0xFFFFFFFF);

        accentPaint.setColor(Config.warningColor);

        borderPaint = new Paint();
        borderPaint.setColor(0x22000000);
        borderPaint.setStyle(Paint.Style.STROKE);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(0x55FFFFFF);
    }

    /**
     * Decodes each image only when its field is null or its bitmap was recycled, so repeated calls
     * keep live bitmaps and replace only freed ones. All loads share one try, so an exception on
     * one asset is logged and the assets after it stay unloaded until the next call.
     */
    public static void loadImages(Context context) {
        try {
            if (analogStick == null || analogStick.isRecycled()) {
                analogStick = decodeAsset(context, "analog_stick.png");
            }
            if (analogStickBackground == null || analogStickBackground.isRecycled()) {
                analogStickBackground = decodeAsset(context, "analog_stick_bg_1.png");
            }

            if (skillButton == null || skillButton.isRecycled()) {
                skillButton = decodeAsset(context, "button_skill.png");
            }
            if (itemButton == null || itemButton.isRecycled()) {
                itemButton = decodeAsset(context, "button_item.png");
            }
            if (actionButton == null || actionButton.isRecycled()) {
                actionButton = decodeAsset(context, "button_action.png");
            }
            if (statusButton == null || statusButton.isRecycled()) {
                statusButton = decodeAsset(context, "button_status.png");
            }
            if (statusUpButton == null || statusUpButton.isRecycled()) {
                statusUpButton = decodeAsset(context, "button_status_up.png");
            }
            if (skillUpButton == null || skillUpButton.isRecycled()) {
                skillUpButton = decodeAsset(context, "button_skill_up.png");
            }
            if (controllerChangeButton == null || controllerChangeButton.isRecycled()) {
                controllerChangeButton = decodeAsset(context, "button_controller_change.png");
            }
        } catch (Exception e) {
            DebugLog.exception(e);
        }
    }

    /**
     * try-with-resources closes the asset stream even when decoding throws, and an IOException
     * from open propagates to loadImages.
     */
    private static Bitmap decodeAsset(final Context context, final String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static void drawScaledBitmap(final Canvas canvas, final Bitmap bitmap, final float x, final float y) {
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // x and y count cells of Config.offsetY pixels, and the bitmap is stretched to fill one
        // cell: with offsetY 48, x 2 and y 1 the destination is (96, 48)-(144, 96).
        final RectF dst = new RectF(Config.offsetY * x, Config.offsetY * y, Config.offsetY * x + Config.offsetY, Config.offsetY * y + Config.offsetY);
        canvas.drawBitmap(bitmap, src, dst, null);
    }

    /**
     * Draws a faint line and dot from the creature to the pending target, but only when no core
     * action is in progress, touch input is inactive and a target is set.
     */
    public static void drawTargetIndicator(final Canvas canvas, final Creature me) {
        if (me == null) {
            return;
        }
        final Mover coreAction = me.getCoreAction();
        // A core action that exists and is not finished suppresses the indicator; a null or
        // finished action lets drawing continue.
        if (coreAction != null && !coreAction.isFinished()) {
            return;
        }
        final PointF position = me.getPosition();
        if (!InputState.isActive && InputState.hasTarget) {
            final double theta = Math.atan2(InputState.target.y - position.y, InputState.target.x - position.x);
            final float distance = MathUtils.distance(position, InputState.target);
            // Targets within the creature's radius are skipped. For example, position (0, 0),
            // target (30, 40) and radius 10 give a distance of 50 and an angle near 53 degrees, so
            // the line runs from 10 to 50 along the rotated axis.
            if (distance > me.getRadius()) {
                canvas.save();
                // Rotating about the creature lets the line and dot be drawn along the positive x
                // axis; save and restore keep the rotation and translation out of later draws.
                canvas.rotate((float) MathUtils.radToDeg(theta), position.x, position.y);
                // A bar 1 pixel high that starts at the radius edge rather than the center, so it
                // does not cross the creature.
                canvas.drawRect(new RectF(position.x + me.getRadius(), position.y, position.x + distance, position.y + 1), indicatorPaint);
                canvas.translate(position.x + distance, position.y);
                canvas.drawCircle(0, 0, me.getRadius() / 2f, indicatorPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Draws a filled triangle pointing from the creature toward mousePoint, set a few radii out
     * from its position.
     */
    public static void drawAimArrow(final Canvas canvas, final Creature me, final PointF mousePoint) {
        if (me == null) {
            return;
        }
        final PointF position = me.getPosition();

        final double theta = Math.atan2(mousePoint.y - position.y, mousePoint.x - position.x);
        canvas.save();
        canvas.rotate((float) MathUtils.radToDeg(theta), position.x, position.y);

        final float s = me.getRadius();
        final Path arrowHead = new Path();
        // In the rotated frame the tip is at 4 radii and the base at 3 radii, one radius wide: a
        // radius of 10 gives points (40, 0), (30, -5) and (30, 5) relative to the position.
        arrowHead.moveTo(position.x + 4 * s, position.y);
        arrowHead.lineTo(position.x + 3 * s, position.y - s / 2);
        arrowHead.lineTo(position.x + 3 * s, position.y + s / 2);
        canvas.drawPath(arrowHead, indicatorPaint);
        canvas.restore();
    }

    /**
     * Builds one small-text line for each active modifier: a translated label, a signed percent
     * change and the remaining time divided by 1000. A factor of exactly 1.0 counts as no change
     * and is left out.
     */
    public static void drawStatusEffects(final Canvas canvas, final Creature creature, final PointF nameDrawPosition, final float offsetX) {
        final List<String> effect = new ArrayList<String>();
        if (creature.getAttackPointAdj() != 1.0f) {
            // The factor becomes an integer percent, and the sign comes from comparing it with
            // 100: 1.25 gives 125 and " +25%", while 0.8 gives 80 and " -20%".
            final int value = (int) (creature.getAttackPointAdj() * 100);
            effect.add(Messages.translate("공격") + (value > 100 ? " +" + (value - 100) + "%" : " -" + (100 - value) + "%") + " "
                    + creature.getAttackPointAdjRemainTime() / 1000);
        }
        if (creature.getDefencePointAdj() != 1.0f) {
            final int value = (int) (creature.getDefencePointAdj() * 100);
            effect.add(Messages.translate("방어") + (value > 100 ? " +" + (value - 100) + "%" : " -" + (100 - value) + "%") + " "
                    + creature.getDefensePointAdjRemainTime() / 1000);
        }
        if (creature.getSpeedAdj() != 1.0f) {
            final int value = (int) (creature.getSpeedAdj() * 100);
            effect.add(Messages.translate("스피드") + (value > 100 ? " +" + (value - 100) + "%" : " -" + (100 - value) + "%") + " "
                    + creature.getSpeedAdjRemainTime() / 1000);
        }
        if (creature.isDark()) {
            effect.add(Messages.translate("어둠") + " " + creature.getDarkAdjRemainTime() / 1000);
        }
        if (creature.isBleeding()) {
            effect.add(Messages.translate("출혈") + " " + creature.getBleedingAdjRemainTime() / 1000);
        }
        if (ObjectChecks.isNotEmpty(effect)) {
            final float offsetY = smallTextPaint.getTextSize();
            // Centers the block of lines on the name's y. With 3 lines, text size 12 and y 100,
            // the first baseline is 100 - 18 + 12 = 94, and the others fall at 106 and 118.
            final float baseline = nameDrawPosition.y - effect.size() * offsetY / 2 + offsetY;
            for (int i = 0; i < effect.size(); i++) {
                // Lines start 3 pixels right of the name position plus the caller's offsetX,
                // spaced one text size apart.
                canvas.drawText(effect.get(i), nameDrawPosition.x + offsetX + 3, baseline + (i * offsetY), smallTextPaint);
            }
        }
    }

    /**
     * Centers the name over the object's bounds with its baseline Config.scaled(2f) above the top
     * edge. Half the width uses integer division, so text of odd width sits half a pixel right.
     */
    public static void drawNameLabel(final Canvas canvas, final WorldObject object, final String name) {
        final RectF2 bounds = object.getBounds();
        final Rect boundsText = new Rect();
        smallTextPaint.getTextBounds(name, 0, name.length(), boundsText);
        canvas.drawText(name, bounds.centerX() - boundsText.width() / 2, bounds.top - Config.scaled(2f), smallTextPaint);
    }

    /**
     * Strokes a rectangle of the given color inside the bounds, after inflating them by minus
     * offsetY/8, with a stroke offsetY/6 wide. The shared strokePaint keeps this width and color
     * after the call.
     */
    public static void drawBorder(final Canvas canvas, final RectF2 bounds, final int color) {
        final RectF2 inflated = MathUtils.inflateRect(bounds, 0f - Config.offsetY / 8f);

        strokePaint.setStrokeWidth(Config.offsetY / 6f);
        strokePaint.setColor(color);
        canvas.drawRect(RectFUtils.toRectF(inflated), strokePaint);
    }

    /**
     * Centers the text horizontally and puts its baseline one text height plus offsetY/20 below
     * the top of the bounds, so the glyphs sit just inside the top edge.
     */
    public static void drawLabel(final Canvas canvas, final RectF2 bounds, final String text) {
        final Rect boundsText = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), boundsText);
        canvas.drawText(text, bounds.centerX() - boundsText.width() / 2, bounds.top + boundsText.height() + Config.offsetY / 20f,
                textPaint);
    }

    /**
     * Draws exactly as drawTextBox does with the same arguments.
     */
    public static void drawTag(final Canvas canvas, final RectF2 bounds, final String text, final int backgroundColor) {
        drawTextBox(canvas, bounds, text, backgroundColor);
    }

    /**
     * Stretches the settings' tile bitmap for path into a square of side Config.zoom centered on
     * pointF, drawn with no paint.
     */
    public static void drawIcon(CurrentState state, Canvas canvas, PointF pointF, String path) {
        Bitmap bitmap = state.getSettings().loadTile(path);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(pointF.x - Config.zoom / 2, pointF.y - Config.zoom / 2, pointF.x + Config.zoom / 2, pointF.y + Config.zoom / 2);
        canvas.drawBitmap(bitmap, src, dst, null);
    }

    /**
     * Fills a rounded square of side Config.zoom centered on pointF with color. It then draws the
     * tile bitmap over the whole square, clipped to the same rounded outline so the corners stay
     * rounded. Config.brightness serves as both corner radii.
     */
    public static void drawIconWithBackground(CurrentState currentState, Canvas canvas, PointF pointF, String path, int color) {
        RectF2 rect = new RectF2(pointF.x - Config.zoom / 2, pointF.y - Config.zoom / 2, pointF.x + Config.zoom / 2, pointF.y + Config.zoom / 2);
        roundRectPaint.setColor(color);
        canvas.drawRoundRect(RectFUtils.toRectF(rect), Config.brightness, Config.brightness, roundRectPaint);

        canvas.save();
        Path clip = new Path();
        clip.addRoundRect(RectFUtils.toRectF(rect),
                Config.brightness, Config.brightness, Path.Direction.CW);
        // The clip lasts only until restore, so later draws on this canvas are not clipped.
        canvas.clipPath(clip);

        Bitmap bitmap = currentState.getSettings().loadTile(path);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = RectFUtils.toRectF(rect);
        canvas.drawBitmap(bitmap, src, dst, null);
        canvas.restore();
    }

    /**
     * Fills a rounded rectangle inset from bounds by Config.offsetX and, if text has content,
     * draws the text centered on bounds with textPaint.
     */
    public static void drawTextBox(final Canvas canvas, final RectF2 bounds, final String text, final int backgroundColor) {
        RectF2 inflated = MathUtils.inflateRect(bounds, 0f - Config.offsetX);
        roundRectPaint.setColor(backgroundColor);
        canvas.drawRoundRect(RectFUtils.toRectF(inflated), Config.brightness, Config.brightness, roundRectPaint);

        if (ObjectChecks.hasText(text)) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Text narrower than 80% of the box is drawn at natural size. Subtracting textBounds'
            // center, which is measured from the text origin, puts the middle of the glyphs on the
            // box center.
            if (textBounds.width() < bounds.width() * 0.8f) {
                canvas.drawText(text, bounds.centerX() - textBounds.centerX(), bounds.centerY() - textBounds.centerY(),
                        textPaint);
            } else {
                // Wider text is shrunk to 80% of the box width: a box of 100 and text of 120 give
                // a scale of 80/120, about 0.67.
                float scale = bounds.width() * 0.8f / textBounds.width();
                canvas.save();
                canvas.translate(bounds.centerX(), bounds.centerY());
                canvas.scale(scale, scale);
                // After translating to the center and scaling, drawing at minus the text center
                // keeps the scaled text centered.
                canvas.drawText(text, 0 - textBounds.centerX(), 0 - textBounds.centerY(), textPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Works like drawIconWithBackground, but the icon goes into a smaller rectangle inside the
     * colored rounded square, leaving a margin of background around it.
     */
    public static void drawInsetIcon(CurrentState state, Canvas canvas, PointF pointF, String path, int color) {
        RectF2 rect = new RectF2(pointF.x - Config.zoom / 2, pointF.y - Config.zoom / 2, pointF.x + Config.zoom / 2, pointF.y + Config.zoom / 2);

        // background
        roundRectPaint.setColor(color);
        canvas.drawRoundRect(RectFUtils.toRectF(rect), Config.brightness, Config.brightness, roundRectPaint);

        // icon
        canvas.save();
        Path clip = new Path();
        clip.addRoundRect(RectFUtils.toRectF(rect),
                Config.brightness, Config.brightness, Path.Direction.CW);
        canvas.clipPath(clip);

        // The rectangle is shrunk after the clip path is built, so the clip follows the full
        // background outline while the icon gets the reduced area.
        rect = MathUtils.inflateRect(rect, 0f - Config.zoom / 6f);

        Bitmap bitmap = state.getSettings().loadTile(path);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = RectFUtils.toRectF(rect);
        canvas.drawBitmap(bitmap, src, dst, null);
        canvas.restore();
    }

}
