package testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Prints the visible texts of a screen and writes a PNG of it to target/screens. */
public final class Screens {
    private Screens() {}

    /** Layers are drawn in order (an activity, then the dialogs over it). Returns the texts printed. */
    public static String show(String name, View... layers) {
        StringBuilder texts = new StringBuilder();
        for (View layer : layers) {
            collect(layer, texts);
        }
        System.out.println("== " + name + "\n" + texts);
        View base = layers[0];
        int width = Math.max(base.getWidth(), 1), height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View layer : layers) {
            int[] at = new int[2];
            layer.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            layer.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) { // hidden or faded out: not seen
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
