package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.AdError;

import java.util.function.Consumer;

/**
 * Part of the ad SDK stand-ins (com.anythink.*, com.mediamain.*): the plain placeholder that a shown
 * ad puts on screen, one solid shape with the word AD and a close control. A tap on the shape is the
 * ad's click; the close control takes the ad off the screen and reports the close.
 */
public class AdPlaceholder extends FrameLayout {

    private final Runnable onClose;

    public AdPlaceholder(Context context, int color, Runnable onClick, Runnable onClose) {
        super(context);
        this.onClose = onClose;
        TextView shape = label(context, "AD", color);
        shape.setOnClickListener(v -> onClick.run());
        addView(shape, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = label(context, "关闭", Color.DKGRAY);
        close.setOnClickListener(v -> close());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Takes the ad off the screen and reports the close, once. */
    public void close() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            onClose.run();
        }
    }

    /** An ad mediation load's answer, on the main thread: loaded for a placement id, failed for an empty one. */
    public static void answerLoad(String placementId, Consumer<AdError> failed, Runnable loaded) {
        onMainThread(() -> {
            if (placementId == null || placementId.isEmpty()) {
                failed.accept(new AdError("4001", "no placement id"));
            } else {
                loaded.run();
            }
        });
    }

    /** The SDKs answer on the main thread. */
    public static void onMainThread(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static TextView label(Context context, String text, int color) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(color);
        label.setGravity(Gravity.CENTER);
        label.setPadding(16, 8, 16, 8);
        return label;
    }
}
