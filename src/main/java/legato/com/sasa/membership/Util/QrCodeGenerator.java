/*
 * Builds a code bitmap with ZXing through chained setters, defaulting to a 400 × 400 QR code.
 * build encodes the content into a bit matrix and turns it into black and white pixels. When a
 * logo is set, build centres a shrunken copy of it over the code. Encoding failures are printed
 * and build returns null instead of throwing.
 */
package legato.com.sasa.membership.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeGenerator {

    private int width = 400;
    private int height = 400;
    private ErrorCorrectionLevel errorCorrection;
    private int margin;
    private String content;
    private BarcodeFormat format = BarcodeFormat.QR_CODE;
    private Bitmap logo;

    public static QrCodeGenerator create() {
        return new QrCodeGenerator();
    }

    public QrCodeGenerator setLogo(Bitmap logo) {
        this.logo = logo;
        return this;
    }

    public QrCodeGenerator setErrorCorrection(ErrorCorrectionLevel level) {
        this.errorCorrection = level;
        return this;
    }

    public QrCodeGenerator setContent(String content) {
        this.content = content;
        return this;
    }

    public QrCodeGenerator setSize(@IntRange(from = 1) int width, @IntRange(from = 1) int HEIGHT) {
        this.width = width;
        this.height = HEIGHT;
        return this;
    }

    public QrCodeGenerator setFormat(BarcodeFormat format) {
        this.format = format;
        return this;
    }

    public Bitmap build() {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        //内容所使用字符集编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        // 设置二维码边的空度，非负数
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            MultiFormatWriter mQRCodeWriter = new MultiFormatWriter();
            BitMatrix bm = mQRCodeWriter.encode(content, format, width, height, hints);

            // Pixels are stored row by row at index y * width + x: set modules become 0, which is
            // black since RGB_565 has no alpha, and clear ones become white. Example: at 400 wide,
            // x 5, y 2 is index 805.
            int pixels[] = new int[width * height];

            for (int y = 0; y < height; y++) {

                for (int x = 0; x < width; x++) {

                    if (bm.get(x, y)) {

                        pixels[y * width + x] = 0;

                    } else {

                        pixels[y * width + x] = 0xffffffff;

                    }

                }

            }
            // The stride equals width because each row of pixels is exactly width ints long.
            Bitmap qrCode = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            if (logo != null) {
                return overlayLogo(qrCode, logo);
            }
            return qrCode;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap overlayLogo(@NonNull Bitmap qr, @NonNull Bitmap logo) {
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        float scale = 1f;
        // A bitmap made from an int array is immutable, so the code is copied onto a new mutable
        // ARGB_8888 bitmap before drawing.
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qr, 0, 0, null);
        canvas.save();


        // Doubles the divisor until both logo sides fit within a third of the code's side, using
        // integer thirds. Example: a 300 px logo on a 400 px code compares against 133, so 300 and
        // 150 fail and 75 fits, giving 4 and then scale 1/4.
        while ((logoWidth / scale > qrWidth / 3 || logoHeight / scale > qrHeight / 3)) {
            scale *= 2;
        }
        scale = 1 / scale;
        // Scaling about the centre keeps the logo, drawn at centred unscaled coordinates, centred
        // after shrinking; save and restore confine the scale to that draw.
        canvas.scale(scale, scale, qrWidth / 2, qrHeight / 2);
        canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);

        canvas.restore();
        return bitmap;
    }


}
