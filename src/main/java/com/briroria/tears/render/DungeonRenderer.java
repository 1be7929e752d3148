/*
 * Draws world objects and the HUD onto an Android Canvas through one shared anti-aliased Paint
 * whose colour each method overwrites before drawing, so calls must not overlap across threads.
 * Objects are drawn as flat discs and squares, and tiles and buttons fall back to plain boxes when
 * their bitmap is null. draw lays out the HUD from HudLayout and CurrentState areas, then fills
 * the hit and magic point bars from the player's current and maximum values.
 */
package com.briroria.tears.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lantafen.android.tool.RectFUtils;
import com.lantafen.dungeon.ActionPlace;
import com.lantafen.dungeon.InputState;
import com.lantafen.dungeon.effects.DamageText;
import com.lantafen.dungeon.effects.Effect2;
import com.lantafen.dungeon.effects.HealText;
import com.lantafen.dungeon.obj.AlphaSource;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.FloorGate;
import com.lantafen.dungeon.obj.WorldObject;
import com.lantafen.dungeon.obj.npc.NpcBase;
import com.lantafen.dungeon.obj.npc.monster.Monster;
import com.lantafen.dungeon.obj.trap.Buff;
import com.lantafen.dungeon.ui.HudLayout;
import com.briroria.tears.core.Config;
import com.briroria.tears.core.CurrentState;

import geometry.PointF;
import geometry.RectF2;

/**
 * Plain Canvas drawing of the places' objects and of the HUD: creatures as discs, gates and traps
 * as squares, tiles from the asset source, damage and heal texts, the HUD buttons from
 * HudRenderer's bitmaps and the player's hit and magic point bars.
 */
public class DungeonRenderer {
    private final CurrentState state;
    /**
     * Every method reuses this Paint and sets the colour just before drawing, since the last
     * call's colour is still in it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DungeonRenderer(CurrentState state) {
        this.state = state;
        paint.setTextSize(Config.iconScale);
    }

    private void drawDisc(Canvas canvas, WorldObject o, int color) {
        PointF p = o.getPosition();
        if (p == null) return;
        paint.setColor(color);
        // The radius has a floor of offsetY/4 so tiny or zero-radius objects stay visible; with
        // offsetY 40, the radius is at least 10.
        canvas.drawCircle(p.x, p.y, Math.max(o.getRadius(), Config.offsetY / 4f), paint);
    }

    private void drawSquare(Canvas canvas, PointF p, float size, int color) {
        if (p == null) return;
        paint.setColor(color);
        canvas.drawRect(p.x - size / 2, p.y - size / 2, p.x + size / 2, p.y + size / 2, paint);
    }

    public void drawNpc(Canvas canvas, NpcBase npc) {
        if (npc.isDead()) return;
        drawDisc(canvas, npc, npc instanceof Monster ? 0xFFD03030 : 0xFF30B050);
    }

    public void drawAlphaSource(Canvas canvas, AlphaSource source) {
        if (source instanceof WorldObject) {
            // Packs the shown alpha into the top byte over RGB D03030, so 128 gives 0x80D03030;
            // values above 255 wrap, with 256 giving alpha 0. Sources that are not WorldObjects
            // draw nothing.
            drawDisc(canvas, (WorldObject) source, (source.getCurrentShownAlpha() << 24) | 0xD03030);
        }
    }

    public void drawPlayerCharacter(Creature player, Canvas canvas, PointF origin) {
        paint.setColor(0xFF3080F0);
        canvas.drawCircle(origin.x, origin.y, Math.max(player.getRadius(), Config.offsetY / 4f), paint);
    }

    public void drawFloorGate(FloorGate gate, Canvas canvas) {
        drawSquare(canvas, gate.getPosition(), Config.offsetY,
                gate.getFloorDirection() == FloorGate.FloorDirection.prev ? 0xFF8060C0 : 0xFFE0C040);
    }

    public void drawTile(String key, PointF position, Canvas canvas) {
        Bitmap tile = state.getSettings().loadDefaultTile(key);
        // A null bitmap falls back to a brown square; a null position also lands here, and
        // drawSquare then returns without drawing.
        if (tile == null || position == null) {
            drawSquare(canvas, position, Config.offsetY, 0xFFA07040);
        } else {
            canvas.drawBitmap(tile, position.x - tile.getWidth() / 2f, position.y - tile.getHeight() / 2f, null);
        }
    }

    public void drawTrap(Buff trap, Canvas canvas) {
        drawSquare(canvas, trap.getPosition(), Config.offsetY / 2f, 0xFFC06020);
    }

    public void drawAnimation(Effect2 effect, Canvas canvas) {
        if (effect instanceof DamageText) {
            DamageText text = (DamageText) effect;
            RectF2 b = text.getBounds();
            paint.setColor(text.getColor());
            // The text rises with age: y is the bounds' top minus getAge, so age 10 draws it 10
            // units higher.
            canvas.drawText(text.getText(), b.left + text.getOffsetX(), b.top - text.getAge(), paint);
        } else if (effect instanceof HealText) {
            HealText text = (HealText) effect;
            // Uses the same alpha packing as drawAlphaSource, so getAlpha must stay within 0 to
            // 255.
            paint.setColor((text.getAlpha() << 24) | 0x30F030);
            canvas.drawText(text.getText(), text.getPosition().x, text.getPosition().y - text.getAge(), paint);
        }
    }

    private void drawButton(Canvas canvas, Bitmap bitmap, RectF2 area) {
        // A null area skips the button; a null bitmap still shows a translucent white box over the
        // area.
        if (area == null) return;
        RectF dst = RectFUtils.toRectF(area);
        if (bitmap == null) {
            paint.setColor(0x88FFFFFF);
            canvas.drawRect(dst, paint);
        } else {
            canvas.drawBitmap(bitmap, null, dst, HudRenderer.bitmapPaint);
        }
    }

    private void drawBar(Canvas canvas, RectF2 area, float value, float max, int color) {
        canvas.drawRect(RectFUtils.toRectF(area), HudRenderer.blackPaint);
        paint.setColor(color);
        // The ratio is clamped to 0..1 and is 0 when max is not positive, which avoids dividing by
        // zero; 30 of 120 fills a quarter of the width.
        float ratio = max > 0 ? Math.max(0f, Math.min(1f, value / max)) : 0f;
        canvas.drawRect(area.left, area.top, area.left + area.width() * ratio, area.bottom, paint);
    }

    /**
     * The HUD over the place: move controller, buttons and the player's bars.
     */
    public void draw(Canvas canvas, int width, int height, CurrentState cs, ActionPlace place) {
        RectF2 stick = HudLayout.directionMoveController(width, height);
        drawButton(canvas, HudRenderer.analogStickBackground, stick);
        // The knob's size is read from stick only here, so stick must be non-null whenever
        // InputState.isActive is set.
        if (InputState.isActive) {
            float r = stick.width() / 4;
            // The knob is a square half the stick's width, centred on InputState.speedX and
            // speedY, which are used here as canvas coordinates.
            drawButton(canvas, HudRenderer.analogStick, new RectF2(InputState.speedX - r, InputState.speedY - r,
                    InputState.speedX + r, InputState.speedY + r));
        }
        drawButton(canvas, HudRenderer.actionButton, HudLayout.actionButton(width, height));
        drawButton(canvas, HudRenderer.itemButton, HudLayout.skillButton(width, height));
        drawButton(canvas, HudRenderer.controllerChangeButton, cs.findAtSpot(width, height));
        drawButton(canvas, HudRenderer.statusButton, cs.findAtSpotAlt(width, height));
        drawButton(canvas, HudRenderer.statusUpButton, cs.getUpArea(width, height));
        drawButton(canvas, HudRenderer.skillUpButton, cs.getDownArea(width, height));
        drawButton(canvas, HudRenderer.skillButton, cs.findFar(width, height));

        // The bars dereference the player, so cs must hold one whenever the HUD is drawn.
        Creature player = cs.getPlayer();
        drawBar(canvas, HudLayout.statusBar(width, Config.buttonSize, 0, 2),
                player.getHitPoint(), player.getMaxHitPoint(), 0xFFD03030);
        drawBar(canvas, HudLayout.statusBar(width, Config.buttonSize, 1, 2),
                player.getMagicPoint(), player.getMaxMagicPoint(), 0xFF3060E0);
    }
}
