// Stand-in for Doodle's DoodleColor (cn.hzw.doodle): a stroke colour taken from a picture placed by a matrix.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class DoodleColor {
    private final BitmapShader shader;

    public DoodleColor(Bitmap bitmap, Matrix matrix) {
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(new Matrix(matrix));
    }

    void config(Paint paint) {
        paint.setShader(shader);
    }
}
