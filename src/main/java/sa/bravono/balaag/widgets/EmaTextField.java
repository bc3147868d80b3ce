package sa.bravono.balaag.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.net.HttpHelper;

import sa.bravono.balaag.R;

/**
 * EmaTextField.class - It extends TextView and used here for replacing custom font style.
 */
public class EmaTextField extends TextView {

    private boolean initialized = false;
    Context context;

    public EmaTextField(Context context) {
        super(context);
        applyFont(context);
        // The font is applied before context is stored, so applyFont must use its parameter, not
        // this field.
        this.context = context;
    }

    /**
     * public EmaTextField(Context context, AttributeSet attrs) - Constructor.
     */
    public EmaTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
        this.context = context;
    }

    /**
     * public EmaTextField(Context context, AttributeSet attrs, int defStyle) - Constructor.
     */
    public EmaTextField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
        this.context = context;
    }

    /*
    * private void applyFont(Context context) - This method applied to replace a font.
    * */
    private void applyFont(Context context) {
        // Language "1" selects the araFontName asset and any other value englishFontName, both
        // under fonts/ and both applied bold.
        String userLanguage = HttpHelper.getLanguage(context);
        Typeface custom_font;
        if (userLanguage.equals("1")) {
            custom_font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + context.getResources().getString(R.string.araFontName));
            if (custom_font != null) {
                setTypeface(custom_font, Typeface.BOLD);
            }
        } else {
            custom_font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + context.getResources().getString(R.string.englishFontName));
            if (custom_font != null) {
                setTypeface(custom_font, Typeface.BOLD);
            }
        }
    }
}
