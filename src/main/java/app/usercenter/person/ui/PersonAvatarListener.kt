package app.usercenter.person.ui

import com.briletia.passenger.usercenter.person.PersonActivity
import com.briletia.passenger.usercenter.view.HeaderView

/**
 * Takes the address of a newly uploaded avatar and saves it with the profile.
 */
class PersonAvatarListener(private val activity: PersonActivity) : HeaderView.UploadImageListener {
    override fun setAvatarUrl(url: String?) {
        activity.avatarUrl = url
        activity.saveData()
    }
}
