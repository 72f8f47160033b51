/*
 * Shows one pension institution's detail screen, fetched through IndexPresenter.pensionDetail with
 * the id from the launching intent plus a page number. Each successful response in onHttpResult is
 * parsed into a PensionBean; the header fields and the HTML web view are bound only on the first
 * load, while every load hands its consult list to the adapter. Paging lives in page: load-more
 * raises it, onError steps it back, and a successful join or answer resets it to 1 and reloads.
 * Page scripts call back through JsInterface to collect image URLs, resize the web view and
 * capture paragraph text. A single InputDialog serves both new messages and owner replies, and
 * replyId tells the request which one it is.
 */
package com.rennonix.lawen.ui.activity

import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rennonix.lawen.R
import com.rennonix.lawen.bean.ConsultBean
import com.rennonix.lawen.bean.DataInfo
import com.rennonix.lawen.bean.HttpResult
import com.rennonix.lawen.bean.PensionBean
import com.rennonix.lawen.bean.UserBean
import com.rennonix.lawen.http.HttpManager
import com.rennonix.lawen.http.HttpObserver
import com.rennonix.lawen.http.ValueObserver
import com.rennonix.lawen.editor.common.HtmlEditorUtils
import com.rennonix.lawen.log.Logger
import com.rennonix.lawen.mvp.model.CommonModel
import com.rennonix.lawen.mvp.presenter.IndexPresenter
import com.rennonix.lawen.ui.base.BaseActivity
import com.rennonix.lawen.ui.base.BasePresenter
import com.rennonix.lawen.ui.base.CommonActions
import com.rennonix.lawen.ui.base.HttpResultView
import com.rennonix.lawen.utils.DialogUtils
import com.rennonix.lawen.utils.ImageLoader
import com.rennonix.lawen.utils.PrefsHelper
import com.rennonix.lawen.utils.RxBus
import com.rennonix.lawen.utils.ShareDialogHelper
import com.rennonix.lawen.utils.StatusBarUtils
import com.rennonix.lawen.utils.ToastUtil
import com.rennonix.lawen.widget.InputDialog
import com.rennonix.lawen.widget.LaWebView
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * The activity is its own click listener, load-more listener, HTTP result view, input dialog send
 * listener and permission callback, so all of these callbacks land on its shared fields.
 */
class PensionActivity : BaseActivity<BasePresenter<HttpResultView>>(), View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, HttpResultView, InputDialog.OnSendListener, EasyPermissions.PermissionCallbacks {
    /**
     * Returns the institution's user_id, which is copied on the first successful load and stays 0
     * until then; ConsultAdapter compares it with the logged-in user.
     */
    fun getOwnerId(): Int {
        return userId
    }

    override fun getLayoutId(): Int = R.layout.activity_pension2

    /**
     * loadData, onLoadMoreRequested and both submit helpers cast the presenter back to
     * IndexPresenter, so they depend on this factory.
     */
    override fun createPresenter(): BasePresenter<HttpResultView> = createIndexPresenter()

    override fun isSlideBackDisabled(): Boolean = true

    /**
     * Most branches return while pension is still null, before the first detail response arrives;
     * the tv_join and tv_consult branches do not check it.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_back -> finish()
            R.id.tv_contact -> {
                if (pension == null)
                    return
                // Uses request code 1001, and a grant arrives in onPermissionsGranted, which dials
                // pension.link_phone.
                EasyPermissions.requestPermissions(PermissionRequest.Builder(this, 1001, Manifest.permission.CALL_PHONE)
                        .setRationale(R.string.camera_and_location_rationale).build())
            }
            R.id.iv_address -> {
                if (pension == null)
                    return
                ImageLookActivity.setImageList(listOf(pension!!.image))
                context.startActivity(Intent(context, ImageLookActivity::class.java).putExtra("position", 0))
            }
            R.id.iv_more -> {
                if (pension == null)
                    return
                // The share title joins city, organization name and service type with spaces, and
                // the first nav image serves as the thumbnail.
                ShareDialogHelper.showShareDialog(context,
                        true,
                        pension!!.id.toString() + "",
                        pension!!.type.toString(),
                        pension!!.is_collection,
                        pension!!.city+" "+pension!!.organization_name+" "+pension!!.service_type_text,
                        pension!!.feature,
                        pension!!.share_url,
                        pension!!.nav_img[0])
            }
            R.id.tv_join -> {
                showJoinDialog()
            }
            R.id.tv_consult -> {
                // Users with an empty DataInfo.USER_ID go to LoginActivity with type 1 instead of
                // the message dialog.
                if (TextUtils.isEmpty(DataInfo.USER_ID)){
                    startActivity(Intent(context, LoginActivity::class.java).putExtra("type", 1))
                    return
                }
                // replyId 0 marks a top-level message; the adapter's answer button puts a consult
                // id here before it opens the same dialog.
                replyId = 0
                inputDialog!!.setHintText("写留言")
                inputDialog!!.show()
            }
            R.id.tv_license -> {
                if (pension == null)
                    return
                ImageLookActivity.setImageList(listOf(pension!!.license))
                context.startActivity(Intent(context, ImageLookActivity::class.java).putExtra("position", 0))
            }
            R.id.tv_special->{
                if (pension == null)
                    return
                ImageLookActivity.setImageList(listOf(pension!!.special_card))
                context.startActivity(Intent(context, ImageLookActivity::class.java).putExtra("position", 0))
            }

        }
    }
    /**
     * Read from the intent extra "id" in loadData, so it is 0 when the extra is absent.
     */
    private var pensionId = 0
    /**
     * Replaced by every successful response, later pages included, so it always holds the most
     * recent page's data.
     */
    private var pension : PensionBean? = null
    private var consultAdapter : ConsultAdapter? = null
    private var userId = 0
    private var inputDialog : InputDialog? = null
    /**
     * Sent as pid by submitAnswer: 0 for a new message, otherwise the id of the consult being
     * answered.
     */
    private var replyId = 0
    private var collectSubscription : Observable<HttpResult>? = null

    /**
     * Filled by the page script through getImgArray and read by openImage to start the image
     * viewer.
     */
    private val images : MutableList<String> = ArrayList()
    /**
     * 1-based page of the consult list.
     */
    private var page = 1
    /**
     * Keeps the header and web view from being rebound when later pages or reloads arrive.
     */
    private var firstLoad = true
    /**
     * Holds the concatenated paragraph text from getSource.
     */
    private var replyContent = ""

    protected fun createIndexPresenter() : IndexPresenter = IndexPresenter(this)
    override fun loadData() {
        // The id is stored before the request so that paging and reloads can reuse it.
        pensionId = intent.getIntExtra("id", 0)
        (presenter as IndexPresenter?)?.pensionDetail(pensionId, page)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.line))
        StatusBarUtils.setStatusBarTransparent(this)
        findViewById<ImageView>(R.id.iv_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_bar_title).visibility = View.GONE
        inputDialog = InputDialog(context, R.style.InputDialog)
        inputDialog!!.setOnSendListener(this)
        initConsultRecycler()

        // Listens on the RxBus tag "collect_tag"; a result with code 201 opens OpenRedbagActivity
        // with its message. onDestroy removes the subscription.
        collectSubscription = RxBus.getInstance().subscribe("collect_tag", HttpResult::class.java)
        collectSubscription!!.subscribe(object : ValueObserver<HttpResult>() {
            override fun onValue(v: HttpResult?) {
                if (v!!.code == 201) {
                    startActivity(Intent(context, OpenRedbagActivity::class.java).putExtra("msg", v.msg))
                }
            }
        })
    }
    private fun initConsultRecycler() {
        findViewById<RecyclerView>(R.id.mConsultRecycler).layoutManager = LinearLayoutManager(context)
        consultAdapter = ConsultAdapter(R.layout.item_consult, null)
        findViewById<RecyclerView>(R.id.mConsultRecycler).adapter = consultAdapter
        consultAdapter!!.setOnLoadMoreListener(this, findViewById<RecyclerView>(R.id.mConsultRecycler))
        initWebView()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_join).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_consult).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_contact).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_address).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_license).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_special).setOnClickListener(this)

    }
    private fun initWebView() {
        // Integer.MAX_VALUE shr 2 still fits in a MeasureSpec's size bits, so AT_MOST sets no
        // practical limit on the measured height.
        val height
                = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        findViewById<LaWebView>(R.id.mWebView).measure(resources.displayMetrics.widthPixels, height)
        // Page scripts reach JsInterface's annotated methods under the name "APP".
        findViewById<LaWebView>(R.id.mWebView).addJavascriptInterface(JsInterface(), "APP")
        findViewById<LaWebView>(R.id.mWebView).webChromeClient = object : WebChromeClient() {
            // The alert shows as a native dialog, and cancelling the JsResult while returning true
            // stops the WebView from showing its own dialog.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                Logger.d(message)
                DialogUtils.showMessageDialog(context, "", message, DialogInterface.OnClickListener { _, _ -> })
                result.cancel()
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
            }

        }
        // The preference defaults to 1; levels 0, 1 and 2 set the title to 14, 16 or 18 sp and the
        // text zoom to 90, 100 or 110 percent, and any other value leaves both as they are.
        val fontSize = PrefsHelper.getInstance().getValue("font_size", 1) as Int
        when(fontSize){
            0 ->{
                findViewById<TextView>(R.id.tv_title).textSize = 14F
                findViewById<LaWebView>(R.id.mWebView).settings.textZoom = 90
            }
            1->{
                findViewById<TextView>(R.id.tv_title).textSize = 16F
                findViewById<LaWebView>(R.id.mWebView).settings.textZoom = 100
            }
            2->{
                findViewById<TextView>(R.id.tv_title).textSize = 18F
                findViewById<LaWebView>(R.id.mWebView).settings.textZoom = 110
            }
        }

    }
    @SuppressLint("SetTextI18n")
    override fun onHttpResult(httpResult: HttpResult?) {
        // Only code 200 changes the screen; any other code is ignored here.
        if (httpResult!!.code == 200){
            pension = JSON.parseObject(httpResult.data, PensionBean::class.java)
            // Binding once stops reloads and later pages from reloading the web view and resetting
            // its measured height.
            if (firstLoad){
                findViewById<TextView>(R.id.tv_title).text =  pension!!.city
                findViewById<TextView>(R.id.tv_title2).text =  pension!!.service_type_text
                findViewById<TextView>(R.id.tv_title_3).text =  pension!!.organization_name

                findViewById<TextView>(R.id.tv_oname).text =  pension!!.organization_name//机构名称
                findViewById<TextView>(R.id.tv_company_code).text =  pension!!.organization_unicode//信用代码
                findViewById<TextView>(R.id.tv_address).text =  pension!!.city + pension!!.detailed_address//地址
                ImageLoader.loadImage(context, pension!!.image, findViewById<ImageView>(R.id.iv_address))//地址
                findViewById<TextView>(R.id.tv_quality).text =  pension!!.firm_nature_text//标准
                findViewById<TextView>(R.id.tv_fanwei).text =  pension!!.business_scope//经营范围
                findViewById<TextView>(R.id.tv_company_category).text =  pension!!.service_type_text//养老机构类别
                findViewById<TextView>(R.id.tv_spacial_service).text =  pension!!.feature//机构特色服务
                findViewById<TextView>(R.id.tv_admit).text =  pension!!.reception_num.toString() + "人"
                findViewById<TextView>(R.id.tv_charge).text =  pension!!.charge_standard//费用标准

                userId = pension!!.user_id

                // Views, collections and sign-ups are joined into one line, e.g. 12, 3 and 1 give
                // "12人浏览  3收藏  1报名".
                findViewById<TextView>(R.id.tv_liulan).text = pension!!.view_num.toString() + "人浏览  " + pension!!.collestion_num.toString() + "收藏  " + pension!!.apply_num.toString() + "报名"


                // The HTML comes from other_description through HtmlEditorUtils and is loaded with
                // no base URL.
                findViewById<LaWebView>(R.id.mWebView).loadDataWithBaseURL(
                        null,
                        HtmlEditorUtils.buildHtml(HtmlEditorUtils.prepareContent(pension!!.other_description)),
                        "text/html",
                        "UTF-8",
                        null)
                // With no phone the contact button is hidden, so the dial path needs a non-empty
                // link_phone.
                if (TextUtils.isEmpty(pension!!.link_phone))
                    findViewById<TextView>(R.id.tv_contact).visibility = View.GONE
                firstLoad = false
            }
            // Runs for every page, passing the page number, this page's consult list, the adapter
            // and an empty-state text to CommonActions.bindListData.
            CommonActions.bindListData(context, page, pension?.list, consultAdapter, "暂无咨询")
        }
    }

    // Exposed to the page's scripts as "APP"
    inner class JsInterface {
        /**
         * Script callbacks run on a WebView background thread, so the activity is started from
         * runOnUiThread; the start position is src's index in images.
         */
        @JavascriptInterface
        public fun openImage(src: String?) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    ImageLookActivity.setImageList(images)
                    context.startActivity(Intent(context, ImageLookActivity::class.java).putExtra("position", images.indexOf(src)))
                }

            })

        }

        /**
         * Splits on semicolons and appends each part, e.g. "a.jpg;b.jpg" adds two entries.
         */
        @JavascriptInterface
        public fun getImgArray(urlArray: String) {
            for (url in urlArray.split(";")) {
                images.add(url)
            }
        }

        /**
         * The script reports a height in CSS pixels, which is scaled by display density, e.g. 500
         * at density 3.0 gives 1500 px. postDelayed applies it on the UI thread after 100 ms.
         */
        @JavascriptInterface
        public fun getHeight(height: Float) {
            Logger.i(height)
            findViewById<LaWebView>(R.id.mWebView).postDelayed({
                val lp = findViewById<LaWebView>(R.id.mWebView).layoutParams as FrameLayout.LayoutParams
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT
                lp.height = (height * resources.displayMetrics.density).toInt()
                findViewById<LaWebView>(R.id.mWebView).layoutParams = lp
            }, 100)
        }

        /**
         * Keeps the inner text of each <p> element, joined with no separator, e.g. "<p>a</p><p
         * class=x>b</p>" gives "ab"; because '.' does not match line breaks, a paragraph that
         * spans lines is not captured.
         */
        @JavascriptInterface
        public fun getSource(html: String) {
            val pattern = Pattern.compile("<p.*?>(.*?)</p>")
            val matcher = pattern.matcher(html)
            val sb = StringBuffer()
            while (matcher.find()){
                sb.append(matcher.group(1))
            }
            replyContent = sb.toString()
            Logger.d(replyContent)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the collect_tag listener registered in initViews.
        RxBus.getInstance().unsubscribe("collect_tag", collectSubscription!!)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    fun dialPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }

    /**
     * The next page's result comes back through onHttpResult, and a failure through onError.
     */
    override fun onLoadMoreRequested() {
        page++
        (presenter as IndexPresenter?)?.pensionDetail(pensionId, page)
    }

    /**
     * Inner so that it can read the owner id and set replyId and the input dialog on the activity.
     */
    inner class ConsultAdapter(layoutId: Int, data: List<ConsultBean>?) : BaseQuickAdapter<ConsultBean, BaseViewHolder>(layoutId, data) {
        override fun convert(helper: BaseViewHolder, item: ConsultBean) {
            bindConsult(helper, item)
        }
        private fun bindConsult(helper: BaseViewHolder, item: ConsultBean) {
            val user: UserBean = item.user
            helper.setText(R.id.tv_ask, user.nickname + "：" + item.content)
            // Compares the logged-in id with the owner id as strings; only the owner sees the
            // answer button, since setGone(id, true) makes a view visible.
            if (DataInfo.USER_ID == this@PensionActivity.getOwnerId().toString() + "")//是自己本人
                helper.setGone(R.id.btn_answer, true)
            else
                helper.setGone(R.id.btn_answer, false)
            helper.setGone(R.id.tv_answer, false)
            // Once a reply exists, the answer button is hidden even for the owner and the reply
            // text is shown.
            if (!TextUtils.isEmpty(item.reply)) {
                helper.setGone(R.id.btn_answer, false)
                helper.setGone(R.id.tv_answer, true)
                helper.setText(R.id.tv_answer, "发起者回答：" + item.reply)

            }
            helper.setOnClickListener(R.id.btn_answer, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The consult's id becomes the pid of the answer that submitAnswer sends.
                    replyId = item.id
                    inputDialog!!.setHintText("发起者回答")
                    inputDialog!!.show()
                }
            })
        }
    }
    override fun onError() {
        // A failed next page shows the footer's fail view, which a tap retries, and page goes back
        // to the last page loaded.
        if (page > 1) {
            page--
            consultAdapter!!.loadMoreFail()
        }
    }
    /**
     * Called when InputDialog sends; whether this is a new message or a reply depends on the
     * current replyId.
     */
    override fun onCommentSubmitted(msg: String) {
        submitAnswer(msg)
    }

    /**
     * 1001 is the only permission request made here, so the grant always means dialing the
     * institution.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        dialPhone(pension!!.link_phone)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * 加入企业
     * id , link_name, link_phone, desired
     */
    private fun submitJoin(name : String, phone : String, desired: String, dialog: AlertDialog){
        // Keys id, link_name, link_phone and desired are the join request's form fields.
        val params = HashMap<String, Any>()
        params["id"] = pensionId
        params["link_name"] = name
        params["link_phone"] = phone
        params["desired"] = desired
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().pensionJoin(params),
                object : HttpObserver<Any>(false){
                    override fun _onNext(httpResult: Any?) {
                        onResult(httpResult as HttpResult?)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun _onError() {

                    }

                    protected fun onResult(httpResult: HttpResult?) {
                        // Every result is toasted; only code 200 reloads the list from page 1 and
                        // closes the dialog, so after a failure the form stays open for another
                        // try.
                        ToastUtil.show(context, httpResult?.msg)
                        if (httpResult!!.code == 200){
                            page = 1
                            (presenter as IndexPresenter?)?.pensionDetail(pensionId, page)
                            dialog.dismiss()
                        }
                    }

                })
    }
    private fun submitAnswer(content: String){
        val params = HashMap<String, Any>()
        // lawen_base_id ties the message to this institution, and pid is 0 or the consult being
        // answered.
        params["lawen_base_id"] = pensionId
        params["pid"] = replyId
        params["content"] = content
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(params),
                object : HttpObserver<Any>(false){
                    override fun _onNext(httpResult: Any?) {
                        onResult(httpResult as HttpResult?)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun _onError() {

                    }

                    protected fun onResult(httpResult: HttpResult?) {
                        // Success reloads the consult list from page 1 to show the new entry, and
                        // any other code shows the server message.
                        if (httpResult!!.code == 200){
                            page = 1
                            (presenter as IndexPresenter?)?.pensionDetail(pensionId, page)
                        }else{
                            ToastUtil.show(context, httpResult.msg)
                        }
                    }

                })
    }
    /**
     * Reuses the dialog_pinwan_join layout, with the number row hidden and the description row
     * shown.
     */
    private fun showJoinDialog(){
        val builder : AlertDialog.Builder = AlertDialog.Builder(context, R.style.dialog_center)
        val v : View = layoutInflater.inflate(R.layout.dialog_pinwan_join, null)
        val dialog : AlertDialog = builder.create()
        DialogUtils.showCustomDialog(dialog, v, Gravity.CENTER)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the dialog's text fields.
        dialog.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        v.findViewById<View>(R.id.ll_number).visibility = View.GONE
        v.findViewById<View>(R.id.ll_des).visibility = View.VISIBLE
        v.findViewById<View>(R.id.tv_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v1: View?) {
                val name = v.findViewById<TextView>(R.id.et_name)
                val phone = v.findViewById<TextView>(R.id.et_phone)
                val desire = v.findViewById<TextView>(R.id.et_des)
                // Fields are checked in the order name, phone, description; the first empty one
                // shows a toast and stops the submit.
                if (TextUtils.isEmpty(name.text)) {
                    ToastUtil.show(context, "请输入联系人")
                    return
                }
                if (TextUtils.isEmpty(phone.text)) {
                    ToastUtil.show(context, "请输入手机号")
                    return
                }
                if (TextUtils.isEmpty(desire.text)) {
                    ToastUtil.show(context, "请输入说明")
                    return
                }
                submitJoin(name.text.toString(), phone.text.toString(), desire.text.toString(), dialog)
            }

        })
    }

}
