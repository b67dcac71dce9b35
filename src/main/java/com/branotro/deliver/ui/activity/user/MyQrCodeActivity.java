/*
 * Shows the signed-in user's QR code. The account and mobile number from UserSession are encoded
 * into a 240 by 240 bitmap by QrCodeUtils and loaded into the image view through Glide.
 */
package com.branotro.deliver.ui.activity.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.utils.FormatUtils;
import com.branotro.deliver.utils.GlideUtils;
import com.branotro.deliver.utils.QrCodeUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_qr_code)
public class MyQrCodeActivity extends BaseActivity2 {

    @ViewById(R.id.img_qr_code)
    ImageView qrCodeImage;

    @AfterViews
    void onShowQrCode() {
        // Without stored user info there is no mobile number, so the image is left empty.
        if (UserSession.getUserInfo() != null) {
            // QR content is the account and the mobile number joined by "&&&&"
            String content = FormatUtils.concat2(UserSession.getAccount(), "&&&&", UserSession.getUserInfo().getMobile());
            Bitmap qrBitmap = QrCodeUtils.createQrCode(content, 240, 240, null);
            GlideUtils.loadBitmapImage(MyQrCodeActivity.this, qrBitmap, qrCodeImage);
        }
    }
}
