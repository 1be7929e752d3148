package com.lantafen.gdx.skin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import functional.Supplier;

/**
 * A skin whose "default-font" is made by FreeType from face 0 of the font at fontPath, sized by the
 * UI scale that colorSupplier gives. Glyphs are made as text first needs them, so every Korean
 * string the game shows is covered.
 */
public class FontSkin extends Skin {
    private static final int BASE_FONT_SIZE = 12;

    /** The UI scale; the font is BASE_FONT_SIZE times it, in pixels. */
    public static Supplier<Float> colorSupplier;

    public static String fontPath;

    private FreeTypeFontGenerator generator;

    public FontSkin(TextureAtlas atlas) {
        super(atlas);
        generator = new FreeTypeFontGenerator(Gdx.files.internal(fontPath), 0);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = Math.round(BASE_FONT_SIZE * colorSupplier.get());
        parameter.incremental = true;
        add("default-font", generator.generateFont(parameter));
    }

    /**
     * Registers the loader of FontSkin assets: libGDX's SkinLoader, which loads the .atlas beside
     * the .json; the font is in the new skin before the JSON, whose styles name it, is read.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void install(AssetManager assets) {
        assets.setLoader((Class) FontSkin.class, new SkinLoader(assets.getFileHandleResolver()) {
            @Override
            protected Skin newSkin(TextureAtlas atlas) {
                return new FontSkin(atlas);
            }
        });
    }

    /** Both VisUI and the AssetManager dispose the skin: the second call does nothing. */
    @Override
    public void dispose() {
        if (generator != null) {
            super.dispose();
            generator.dispose();
            generator = null;
        }
    }
}
