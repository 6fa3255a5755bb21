/*
 * Shows a word in lowercase, centred horizontally; one flag picks the component name LEFT or RIGHT
 * and bottom or top alignment.
 */
package com.zenvono.mib.components.words;

import com.zenvono.game.defaultcomponents.RenderTextComponent;
import com.zenvono.mib.resources.properties.Colours;
import com.zenvono.mib.resources.properties.Fonts;

public class WordDisplayComponent extends RenderTextComponent {

    // left words sit at the bottom, right words at the top
    public WordDisplayComponent(boolean left) {
        super(left ? "LEFT" : "RIGHT", "", Fonts.WORD_DISPLAY, Colours.WORD_COLOUR, TextPositionH.CENTER, left ? TextPositionV.BOTTOM : TextPositionV.TOP);
    }
    @Override
    public void setText(String text) {
        // Uses the default locale for lowercasing; a null text throws NullPointerException.
        super.setText(text.toLowerCase());
    }
}
