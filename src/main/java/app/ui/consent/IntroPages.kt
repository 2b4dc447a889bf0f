/*
 * Builds the two intro pages in a fixed order. Each page pairs a drawable resource with a string
 * read through the application context.
 */
package app.ui.consent

import app.lifecycle.AppContextHolder
import com.sirenroomps.player.R

object IntroPages {
    fun getPages(): List<PositionedText> {
        val app = AppContextHolder.getApplication()
        val page1 = app.getString(R.string.fzc)
        val page2 = app.getString(R.string.zoq)
        val list = mutableListOf<PositionedText>()
        list.add(PositionedText(R.drawable.uh7, page1))
        list.add(PositionedText(R.drawable.eiy, page2))
        return list
    }
}
