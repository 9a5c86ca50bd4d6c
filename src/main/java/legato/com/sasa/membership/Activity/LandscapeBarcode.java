/*
 * Shows a full-width CODE_39 barcode image built from a fixed content string. The width matches
 * the current screen width and the height is fixed at 500. The bitmap is built once in onCreate
 * and is not rebuilt afterwards.
 */
package legato.com.sasa.membership.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.sasa.membership.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.QrCodeGenerator;

public class LandscapeBarcode extends BaseActivity {

    @BindView(R.id.barcode)
    ImageView barcode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landscape_barcode);
        ButterKnife.bind(this);

        // The width comes from CommonUtils.getScreenWidth at creation time. Because of this, the
        // barcode spans whatever width the screen has when the activity starts.
        Bitmap barcodeBitmap = QrCodeGenerator.create()
                .setContent("12345678912345678912")
                .setFormat(BarcodeFormat.CODE_39)
                .setSize(CommonUtils.getScreenWidth(this), 500)
                .setErrorCorrection(ErrorCorrectionLevel.H)
                .build();
        barcode.setImageBitmap(barcodeBitmap);
    }
}
