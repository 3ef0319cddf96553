package lib.passenger.feature.common.scan.decode

import com.google.zxing.BarcodeFormat

/** The barcode format groups the QR scanner decodes. */
object DecodeFormats {
    @JvmField
    val ONE_D_FORMATS: Set<BarcodeFormat> = setOf(
        BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
        BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39,
        BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR
    )

    @JvmField
    val QR_CODE_FORMATS: Set<BarcodeFormat> = setOf(BarcodeFormat.QR_CODE)

    @JvmField
    val DATA_MATRIX_FORMATS: Set<BarcodeFormat> = setOf(BarcodeFormat.DATA_MATRIX)
}
