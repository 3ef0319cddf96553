package app.bankcard.ocr

import app.net.client.NetRequestHandler
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import com.t3.network.common.ModelNetMap
import io.reactivex.functions.Consumer

/**
 * Takes the compressed bank card image's path and asks for a private upload token;
 * BankCardUploadCallback uploads the image once the token arrives.
 */
class VerifySuccessConsumer(private val presenter: VerifyBankCardPresenter) : Consumer<String> {
    override fun accept(filePath: String) {
        val map = ModelNetMap("common/v1/getPrivateUploadToken", presenter.netGroup)
        NetRequestHandler.getInstance(null).request(map, BankCardUploadCallback(presenter, filePath))
    }
}
