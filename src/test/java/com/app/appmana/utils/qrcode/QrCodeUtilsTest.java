/*
 * Round-trips QrCodeUtils.createQRCode through ZXing's reader. The bitmap's ARGB pixels are read
 * into an array, wrapped as a luminance source, binarized and decoded, and the recovered text must
 * equal the input. ZXing's decode throws when it finds no code, which fails the test.
 */
package com.app.appmana.utils.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QrCodeUtilsTest {

    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void codeDecodesBackToItsText() throws Exception {
        // The text mixes URL characters with a non-ASCII word, so the test checks that both
        // survive encoding and decoding.
        Bitmap bitmap = QrCodeUtils.createQRCode("https://example.org/member?id=7 会员", 240, 240);
        assertEquals(240, bitmap.getWidth());
        assertEquals("https://example.org/member?id=7 会员", decode(bitmap));
    }

    @Test
    public void emptyTextOrSizeGivesNoCode() {
        assertNull(QrCodeUtils.createQRCode("", 200, 200));
        assertNull(QrCodeUtils.createQRCode("x", 0, 200));
    }
}
