/*
 * Banner adapter whose items are image resource ids. Glide loads each bound item into the holder's
 * image view, tied to the item view.
 */
package app.pay.ui

import com.bumptech.glide.Glide as ApiClient
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class BannerAdapter(data: List<Int>) : BannerImageAdapter<Int>(data) {
    override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
        data.let {
            ApiClient.with(holder.itemView).load(it).into(holder.imageView)
        }
    }
}
