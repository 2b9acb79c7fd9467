/*
 * Turns a string into a QR code bitmap with ZXing. The text is encoded into a BitMatrix using
 * UTF-8, high error correction and a two-module margin. Each module is then copied into an ARGB
 * pixel array as black or white and written into a new bitmap. No state is kept between calls.
 */
package com.app.appmana.utils.qrcode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * @describe 生成二维码的工具类(zxing实现)
 */

public class QrCodeUtils {
    /**
     * 生成二维码
     *
     * @param codeStr 二维码的字符串
     * @param codeW   二维码的宽
     * @param codeH   二维码的高
     * @return 二维码图片, 参数无效或编码失败时为 null
     */
    public static Bitmap createQRCode(String codeStr, int codeW, int codeH) {
        try {
            // Empty text or a non-positive width or height returns null before any encoding is
            // tried.
            if (!TextUtils.isEmpty(codeStr) && codeW > 0 && codeH > 0) {
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, "H");
                hints.put(EncodeHintType.MARGIN, "2");
                QRCodeWriter qrCodeWriter = new QRCodeWriter();
                BitMatrix bitMatrix = qrCodeWriter.encode(codeStr, BarcodeFormat.QR_CODE, codeW, codeH, hints);
                // Pixels are stored row by row, so module (x, y) lands at y * codeW + x; in a
                // 200x200 code, (3, 1) goes to index 203.
                int[] pixels = new int[codeW * codeH];
                for (int y = 0; y < codeH; y++) {
                    for (int x = 0; x < codeW; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * codeW + x] = 0xff000000;
                        } else {
                            pixels[y * codeW + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(codeW, codeH, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, codeW, 0, 0, codeW, codeH);
                return bitmap;
            } else {
                return null;
            }
        } catch (WriterException e) {
            // Encoding failures return null, the same as invalid input, so callers must check the
            // result.
            return null;
        }

    }
}
