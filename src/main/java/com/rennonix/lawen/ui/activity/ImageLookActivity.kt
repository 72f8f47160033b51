/*
 * Shows a full-screen, swipeable gallery of image URLs, opening at the index passed as the
 * "position" extra. The URLs come from a static list that must be set before the screen starts.
 * The pager adapter builds one page per URL. Each page loads a locally cached copy when one
 * exists, and otherwise downloads the file, retrying once before rendering it. Each page's
 * FingerViewGroup reports drag progress back to the activity, which fades the backgrounds and
 * hides the bottom bar during a drag and closes the screen when the drag finishes. A page counter
 * follows the selected page, and the save button stores the current URL's image.
 */
package com.rennonix.lawen.ui.activity

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView
import com.lcw.library.imagepicker.view.HackyViewPager
import com.rennonix.lawen.R
import com.rennonix.lawen.log.Logger
import com.rennonix.lawen.imageviewer.FingerViewGroup
import com.rennonix.lawen.ui.base.BasePresenter
import com.rennonix.lawen.ui.base.BaseActivity
import com.rennonix.lawen.ui.base.HttpResultView
import com.rennonix.lawen.utils.ImageLoader
import com.rennonix.lawen.utils.ImageSaver
import com.rennonix.lawen.utils.ImageUtils
import com.rennonix.lawen.utils.StatusBarUtils
import com.rennonix.lawen.utils.ToastUtil
import com.rennonix.lawen.widget.CircularProgressView
import java.io.File

class ImageLookActivity : BaseActivity<BasePresenter<HttpResultView>>() {
    private var pagerAdapter: ImagePagerAdapter? = null
    /**
     * Holds the same list reference as sImageList once initViews runs, so the adapter, the counter
     * and the save button all index into one list.
     */
    private var imageUrls: List<String> = ArrayList<String>()
    /**
     * Starting page index from the intent, defaulting to 0. Swipes don't update it; after startup
     * the pager's currentItem tracks the visible page.
     */
    private var currentPosition: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_image_pre
    }

    override fun initViews(v: View?, savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.black))

        // setImageList must be called with a non-null list before the activity starts, otherwise
        // the !! throws a NullPointerException here.
        imageUrls = sImageList!!
        currentPosition = intent.getIntExtra("position", 0)
        // One listener instance is shared by every page, so a drag on any page drives the same
        // activity views.
        pagerAdapter = ImagePagerAdapter(this, imageUrls, object : FingerViewGroup.OnAlphaChangeListener {
            override fun onAlphaChanged(p: Float) {
                val frameLayout = findViewById<FrameLayout>(R.id.mFrameLayout)
                val viewGroup = frameLayout.parent as ViewGroup
                if (viewGroup.background != null) {
                    // Maps p from the range 0..1 to an alpha of 0..255, truncating; for example p
                    // = 0.5 gives 127. mutate() keeps this change from reaching other drawables
                    // that share the same constant state.
                    viewGroup.background.mutate().alpha = (255 * p).toInt()
                    Logger.log(255 * p)
                }
                val alpha = (255 * p).toInt()
                // Fades the frame's own background by the same amount, so both layers dim
                // together.
                val drawable = findViewById<FrameLayout>(R.id.mFrameLayout).background.mutate()
                drawable.alpha = alpha
                // The bottom bar is only shown while the image is not being dragged
                if (p == 1.0f) {
                    findViewById<FrameLayout>(R.id.mFL_bottom).visibility = View.VISIBLE
                } else {
                    findViewById<FrameLayout>(R.id.mFL_bottom).visibility = View.GONE
                }
            }

            // Replaces the default exit animation with a fade once the drag gesture completes.
            override fun onFinish() {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            override fun onTranslationChanged(p: Float) {

            }
        })
        findViewById<HackyViewPager>(R.id.vp_image_look).adapter = pagerAdapter
        // Setting currentItem after the adapter is attached jumps straight to the tapped image.
        findViewById<HackyViewPager>(R.id.vp_image_look).currentItem = currentPosition

        // The counter is 1-based: position 0 in a list of 5 shows "1/5".
        findViewById<TextView>(R.id.tv_num).text = (currentPosition + 1).toString() + "/" + imageUrls.size
    }

    override fun loadData() {
        // This listener is added after initViews has already set the starting item, so it gets no
        // call for that page; the first counter text comes from initViews.
        findViewById<HackyViewPager>(R.id.vp_image_look).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tv_num).text = (position + 1).toString() + "/" + imageUrls.size
            }
        })

        findViewById<TextView>(R.id.tv_save).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Reads the pager's live current item rather than currentPosition, so the
                        // save targets the page on screen.
                        ImageSaver.saveImage(context, imageUrls[findViewById<HackyViewPager>(R.id.vp_image_look).currentItem])
                    }
                }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static list so it is not held after the screen closes. Every launch must set
        // it again; a recreated screen (e.g. after rotation) still reads it.
        if (isFinishing)
            ImageLookActivity.setImageList(null)
    }

    companion object {
        /**
         * Shared across all instances. The caller fills it before launch, and onDestroy clears it
         * only when the activity is finishing.
         */
        private var sImageList: List<String>? = null

        fun setImageList(images: List<String>?) {
            sImageList = images
        }
    }

    /**
     * Each page is an inflated item layout, and its root view also serves as the key object
     * returned to the pager.
     */
    class ImagePagerAdapter(private val mContext: Activity, private val mList: List<String>,
                            private val alphaChangeListener: FingerViewGroup.OnAlphaChangeListener) : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return mList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent, then added to the container explicitly further down.
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_image_look, null)
            val photoView = view.findViewById<PhotoView>(R.id.iv_item_image)
            val progressView = view.findViewById<CircularProgressView>(R.id.progress_view)
            view.findViewById<FingerViewGroup>(R.id.mFingerViewGroup).setOnAlphaChangeListener(alphaChangeListener)
            // RESOURCE disk caching stores the decoded image, and the black placeholder matches
            // the screen background.
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.color.black)
            // Looks up a cached file by URL. A null result or a file that no longer exists falls
            // through to the download path.
            val file: File? = ImageLoader.getCachedFile(mContext, mList[position])
            if (null != file && file.exists()) {
                // GIF files go through asGif() so they animate; all other files load as static
                // images.
                if (ImageUtils.isGif(file.absolutePath)) {
                    Glide.with(mContext).asGif().load(file).apply(options).into(photoView)
                } else {
                    Glide.with(mContext).load(file).apply(options).into(photoView)
                }
            } else {
                // The progress indicator appears only on the download path and is hidden again on
                // every listener outcome.
                progressView.visibility = View.VISIBLE
                // downloadOnly fetches the raw file, and the listener then feeds that file into a
                // normal load into the PhotoView.
                Glide.with(mContext).downloadOnly().load(mList[position]).listener(
                        object : RequestListener<File> {
                            // The first failure starts a second, identical download with its own
                            // listener, so each page instantiation makes at most two attempts
                            // before the toast.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                                // Retry the download once before reporting the failure
                                Glide.with(mContext).downloadOnly().load(mList[position]).listener(
                                        object : RequestListener<File> {
                                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                                                progressView.visibility = View.GONE
                                                // Adds Glide's exception message to the toast when
                                                // one is supplied; otherwise only the generic
                                                // failure text is shown.
                                                ToastUtil.show(mContext, if (e != null) "加载失败:\n" + e.message else "加载失败")
                                                return true
                                            }

                                            override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?,
                                                                         dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                progressView.visibility = View.GONE
                                                Glide.with(mContext).load(resource).apply(options).into(photoView)
                                                return true
                                            }

                                        }
                                ).into(FallbackFileTarget())
                                // Returning true marks the event as handled by the listener, so
                                // Glide does not notify the target. The empty file targets exist
                                // only to satisfy into().
                                return true
                            }

                            override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                progressView.visibility = View.GONE
                                // Loads the downloaded file into the page with the same options as
                                // the cached path.
                                Glide.with(mContext).load(resource).apply(options).into(photoView)
                                return true
                            }
                        }
                ).into(PreviewFileTarget())
            }

            // A single tap closes the viewer directly, without the fade used when a drag finishes.
            photoView.setOnPhotoTapListener(object : OnPhotoTapListener {
                override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
                    mContext.finish()
                }
            })

            // The returned view is the same object that isViewFromObject and destroyItem later
            // receive.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    /**
     * Returns no presenter; nothing in this screen calls one.
     */
    override fun createPresenter(): BasePresenter<HttpResultView>? {
        return null
    }
}
