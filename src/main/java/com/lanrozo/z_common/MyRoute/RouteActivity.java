/*
 * Static helpers that each open one screen through ARouter: each builds a Postcard from a fixed
 * route path, attaches the caller's arguments as extras under fixed keys, and navigates. Most call
 * navigation() with no callback. The helpers for the /SeeDo/DoActivity, AnalyzeActivity and
 * SeeActivity routes instead pass the context from BaseActivity.getInstance() and a new
 * MyNavigationCallback. When PageInterceptor blocks one of them for lack of a login token, that
 * callback opens the WeiXin login route and shows a toast. Route strings and extra keys must match
 * what the target screens register and read, and many helpers store arguments under keys that
 * differ from their parameter names.
 */
package com.lanrozo.z_common.MyRoute;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.Model.PaperUpdateB;
import com.lanrozo.z_common.Util.SimpleUtils;

/**
 * Holds no state and every method is static, so callers never create an instance.
 */
public class RouteActivity {

    /**
     * 按路由路径跳转
     */
    public static void getActivity(String path){
        // Generic form of the helpers below: the caller gives the full route, for example
        // "/LR/LoginActivity", and no extras are added, so it only suits screens that need no
        // arguments; it also navigates without MyNavigationCallback.
        ARouter.getInstance().build(path).navigation();
    }
    /*===============登录注册==========================*/

    /**
     * 登录
     */
    public static void getLoginActivity() {
        // Plain navigation with no extras; this route is not in PageInterceptor's list, so it is
        // never blocked.
        ARouter.getInstance().build("/LR/LoginActivity").navigation();
    }

    /**
     * 编辑笔记
     */
    public static void getEditNotesAcitivity() {
        ARouter.getInstance().build("/Course/EditNotesAcitivity").navigation();
    }

    /**
     * 忘记密码/密码修改(isAAA判断是否是修改)
     */
    public static void getForgetPageActivity(boolean isAAA) {
        // The flag travels under the key "isAAA"; the comment above says true means changing an
        // existing password rather than recovering a forgotten one.
        ARouter.getInstance().build("/LR/ForgetPageActivity").withBoolean("isAAA", isAAA).navigation();
    }

    /**
     * 注册
     */
    public static void getRegisteredActivity() {
        ARouter.getInstance().build("/LR/RegisteredActivity").navigation();
    }

    /**
     * 完善信息和绑定手机
     */
    public static void getPerfectInfoActivity(boolean isBindPhone, String token, String unionid) {
        // Sets three extras in one chain, isBindPhone, token and unionid; a null string is put
        // into the Bundle as null, so the target has to cope with a missing token or unionid.
        ARouter.getInstance().build("/LR/PerfectInfoActivity").withBoolean("isBindPhone", isBindPhone)
                .withString("token", token)
                .withString("unionid", unionid).navigation();
    }

    /**
     * 微信登录
     */
    public static void getWeiXinLoginActivity() {
        // Also the target of MyNavigationCallback.onInterrupt, so every guarded route opened
        // through the helpers here that PageInterceptor blocks ends up on this screen.
        ARouter.getInstance().build("/LR/WeiXinLoginActivity").navigation();
    }

    /**
     * 绑定微信
     */
    public static void getBindWeiXinActivity(String weixinUnionId) {
        // The argument is named as a union id but is stored under the key "openid", and that is
        // the key the target must read.
        ARouter.getInstance().build("/LR/BindWeiXinActivity").withString("openid", weixinUnionId).navigation();
    }

    /*================我的信息=================================*/
    /**
     * 修改
     */
    public static void getUpdateActivity() {
        ARouter.getInstance().build("/Me/UpdatePassActivity").navigation();
    }

    /**
     * 精选案例
     */
    public static void getCaseReadOverActivity() {
        ARouter.getInstance().build("/Me/CaseReadOverActivity").navigation();
    }

    /**
     * 精选案例详情
     */
    public static void getCaseReadOverDetailActivity(int Bid, String etype) {
        // Bid is stored as the int extra "tid" and etype as the string "random".
        ARouter.getInstance().build("/Me/CaseReadOverDetailActivity")
                .withInt("tid", Bid).withString("random", etype).navigation();
    }
    /**
     * 精选案例详情
     */
    public static void getCaseTitleActivity(int Bid, String etype) {
        // Same two keys as getCaseReadOverDetailActivity, tid and random, but on the
        // /Me/CaseTitleActivity route.
        ARouter.getInstance().build("/Me/CaseTitleActivity")
                .withInt("tid", Bid).withString("random", etype).navigation();
    }

    /*================发布=================================*/

    public static void getBBSActivity(String type) {
        // The type argument goes out under the key "title", not "type".
        ARouter.getInstance().build("/BBS/BBSActivity").withString("title", type).navigation();
    }

    /**
     * 查看评论
     *
     * @param bid      主题ID
     * @param forumID
     */
    public static void getBBSDetailActivity(int bid, int forumID) {
        // Both ids are ints under the capitalised keys "Bid" and "ForumID"; Bundle keys are
        // case-sensitive, so the target must use the same spelling.
        ARouter.getInstance().build("/BBSDetail/BBSDetailActivity").withInt("Bid", bid).withInt("ForumID", forumID).navigation();
    }

    /**
     * 数据包下载
     *
     * @param eid     考试类型
     * @param forumID 主题ID
     */
    public static void getDataDownloadActivity(int eid, int forumID) {
        // Keys are spelled like the parameters, "eid" and "forumID", in lower camel case unlike
        // "ForumID" in getBBSDetailActivity.
        ARouter.getInstance().build("/DataDownload/DataDownloadActivity")
                .withInt("eid", eid)
                .withInt("forumID", forumID).navigation();
    }

    /**
     * 数据包合伙人邀请
     *
     */
    public static void getDataPackageInviteActivity() {
        ARouter.getInstance().build("/Home/DataPackageInviteActivity").navigation();
    }

    /**
     * 积分兑换数据包
     *
     */
    public static void getDataPackageCoinsActivity() {
        ARouter.getInstance().build("/Home/DataPackageCoinsActivity").navigation();
    }

    /**
     * 数据包信息查看（更新）
     *
     * @param eid 考试类型
     */
    public static void getDataPackageActivity(int eid) {
        ARouter.getInstance().build("/Home/DataPackageActivity").withInt("eid", eid).navigation();
    }

    /**
     * Keys do not follow parameter names: eid goes to "ForumID", AddType to "type", Title to
     * "title", id to "Bid" and page to "uId".
     */
    public static void getSubmitBBSActivity(int eid, int AddType, String Title, int id, int page) {
        ARouter.getInstance().build("/SubmitBBS/SubmitBBSActivity")
                .withInt("ForumID", eid).withInt("type", AddType).withString("title", Title)
                .withInt("Bid", id).withInt("uId", page).navigation();
    }

    /**
     * 发布问答/习题/学习分享
     */
    public static void getSubmitQustionOrWorkActivity(int type) {
        // Shares its route with getSubmitBBSActivity but sets only "activityType" and a fixed
        // "type" of 1, so ForumID, title, Bid and uId are absent and the target sees its own
        // defaults for them.
        ARouter.getInstance().build("/SubmitBBS/SubmitBBSActivity")
                .withInt("activityType", type)
                .withInt("type",1).navigation();
    }

    /*==================论文辅导======================================*/
    /**
     * 论文辅导==PB辅导老师
     */
    public static void getPaperReadTeacherActivity() {
        ARouter.getInstance().build("/Me/PaperReadTeacherActivity").navigation();
    }

    /**
     * 论文辅导listactivity
     */
    public static void getPaperReadOverActivity() {
        ARouter.getInstance().build("/Me/PaperReadOverActivity").navigation();
    }

    /**
     * 论文辅导详情
     */
    public static void getPaperReadOverDetailActivity(int Lid, boolean isAgain, boolean isCourses) {
        // isAgain is stored as "isQualified" and isCourses as "isReview", so callers and the
        // target must agree on that mapping rather than on the parameter names.
        ARouter.getInstance().build("/Me/PaperReadOverDetailActivity")
                .withInt("lid", Lid)
                .withBoolean("isQualified", isAgain)
                .withBoolean("isReview", isCourses).navigation();
    }

    /**
     * 提交
     */
    public static void getSubmitPaper(int isAgain, String explain, PaperUpdateB caseRead, int id) {
        // caseRead is attached with withSerializable under "PaperUpdateB", so PaperUpdateB has to
        // implement Serializable for this to compile; id goes out as "num", and isAgain is an int
        // here, not a boolean.
        ARouter.getInstance().build("/Me/SubmitPaperActivity").withInt("isAgain", isAgain)
                .withString("explain", explain).withInt("num", id)
                .withSerializable("PaperUpdateB", caseRead).navigation();
    }

    /*===================登录记录===============================*/

    /**
     * 登录记录
     */
    public static void getLoginRecordActivity() {
        ARouter.getInstance().build("/Me/LoginRecordActivity").navigation();
    }

    /**
     * 私信消息
     */
    public static void getMeMassageActivity() {
        // Opens /Me/MeMessageActivity, while getPrivateLetterActivity below opens a separate
        // /Me/PrivateLetterActivity route; neither sends extras.
        ARouter.getInstance().build("/Me/MeMessageActivity").navigation();
    }

    /**
     * 私信消息
     */
    public static void getPrivateLetterActivity() {
        ARouter.getInstance().build("/Me/PrivateLetterActivity").navigation();
    }

    /**
     * 私信消息详情
     */
    public static void getPrivateLetterDetailActivity(String weChatId, int businessType, int id, String courseName) {
        // Maps weChatId to "msgId", businessType to "msgType", id to "bstype" and courseName to
        // "ztname"; these four extras are all the detail screen receives from this call.
        ARouter.getInstance().build("/Me/PrivateLetterDetailActivity")
                .withString("msgId", weChatId)
                .withInt("msgType", businessType)
                .withInt("bstype", id)
                .withString("ztname", courseName).navigation();
    }

    /**
     * 扫码登录页面
     * @param SceneId 登入二维码的场景id
     */
    public static void getScanLoginActivity(String SceneId) {
        // SceneId from the scanned code is forwarded as "scene_id" without any check, so a null
        // value reaches the target as is.
        ARouter.getInstance().build("/Me/ScanLoginActivity")
                .withString("scene_id", SceneId).navigation();
    }

    /**
     * 来电延期
     */
    public static void getExtensionRequestActivity() {
        ARouter.getInstance().build("/Me/ExtensionRequestActivity").navigation();
    }

    /**
     * 私信内容
     */
    public static void getMeMessageContentActivity(int Bid) {
        // Bid is sent as the int extra "id".
        ARouter.getInstance().build("/Me/MeMessageContentActivity").withInt("id", Bid).navigation();
    }

    /**
     * 考试记录
     */
    public static void getAnswerRecordActivity() {
        ARouter.getInstance().build("/Me/AnswerRecordActivity").navigation();
    }

    /**
     * 错题记录
     * @param did  科目
     * @param type   进入的类型
     * @param isCourses  是否有视频
     * @param eid  考试类型
     */
    public static void getErrorRecordActivity(int did, int type,boolean isCourses,int eid) {
        // Key mapping: did to "Did", type to "menu", isCourses to "isVisibity" and eid to "type";
        // getExamErrorRecordActivity uses the same four keys for a different route.
        ARouter.getInstance().build("/Me/ErrorRecordActivity")
                .withInt("Did", did).withInt("menu", type)
                .withBoolean("isVisibity",isCourses)
                .withInt("type",eid).navigation();
    }

    /**
     * 新错题记录
     */
    public static void getNewErrorRecordActivity() {
        // Error-record route that takes no arguments, unlike getErrorRecordActivity.
        ARouter.getInstance().build("/Me/NewErrorRecordA").navigation();
    }

    /**
     * 收藏
     */
    public static void getTopicCollectionActivity() {
        ARouter.getInstance().build("/Me/TopicCollectionActivity").navigation();
    }

    /**
     * 缓存管理
     */
    public static void getDownLoadPageActivity() {
        ARouter.getInstance().build("/Me/DownLoadPageActivity").navigation();
    }

    /**
     * 我的笔记
     */
    public static void getNotesActivity() {
        // Course notes route; getExamNotesActivity opens a separate exam notes route.
        ARouter.getInstance().build("/Course/NotesActivity").navigation();
    }

    /**
     * 我的评论
     */
    public static void getMyCommentActivity() {
        ARouter.getInstance().build("/Me/MyCommentActivity").navigation();
    }

    public static void getMain(){
        // No intent flags are set, so the main screen is started like any other route in this
        // class.
        ARouter.getInstance().build("/App/MainActivity").navigation();
    }

    /*========================その他の界面丨其它界面====================================*/

    /**
     * 搜索界面
     */
    public static void getSearchActivity(String searchStr) {
        // searchStr is passed straight through under "searchStr" with no null check.
        ARouter.getInstance().build("/Home/SearchActivity").withString("searchStr",searchStr).navigation();
    }

    /**
     * 智能搜题
     */
    public static void getIntelligentSearchActivity() {
        ARouter.getInstance().build("/Home/IntelligentSearchActivity").navigation();
    }

    /**
     * 每日一练
     */
    public static void getExamineQuestionsActivity() {
        ARouter.getInstance().build("/Home/ExamineQuestionsActivity").navigation();
    }

    /**
     * 消息通知（详情）
     */
    public static void getNewsActivity(String title,String content) {
        // title is stored under "Bid" and content under "random", both as strings.
        ARouter.getInstance().build("/Home/NewsActivity").withString("Bid", title)
                .withString("random", content).navigation();
    }

    /**
     *  考试加号
     */
    public static void getInformationActivity(int sid,String random) {
        // sid is sent as the int "Bid" and random as the string "random".
        ARouter.getInstance().build("/Home/InformationActivity")
                .withInt("Bid",sid).withString("random",random).navigation();
    }

    /**
     * 课程类型(查看全部课程)
     */
    public static void getMenuPageActivity(int menuid,int etype,int xtype) {
        // All three ints keep their parameter names as keys: menuid, etype and xtype.
        ARouter.getInstance().build("/Home/MenuPageActivity")
                .withInt("menuid",menuid).withInt("etype",etype).withInt("xtype",xtype).navigation();
    }

    /**
     * 每日一练摘要
     */
    public static void getSummaryActivity(int eid,boolean isActivity) {
        // isActivity is stored under the key "hideTop".
        ARouter.getInstance().build("/Day/SummaryActivity").withInt("eid",eid)
                .withBoolean("hideTop",isActivity).navigation();
    }


    /*==============课程=======================*/
    /**
     * 精选课程列表
     */
    public static void getAuditionCourse(int eid) {
        // Only the exam type is sent, as "eid".
        ARouter.getInstance().build("/Exam/AuditionCourseA").withInt("eid",eid).navigation();
    }

    /**
     * 精选课程详情
     * @param Id        课程ID
     * @param isBool     是否是试听
     * @param type    课程类型OR期数
     * @param open     试听是否允许
     * @param vsid      套课ID
     * @param hour     课时
     * @param term      期数
     * @param price    课程原价
     */
    public static void getAuditionCourseDetailA(int Id, boolean isBool, int type,int open,
                                                int vsid,String hour,String term, String price) {
        // Full form: besides "id" and "play_mode" it sends "type", "open" and "vsid", plus three
        // strings under short keys: hour as "v", term as "r" and price as "goods".
        ARouter.getInstance().build("/Exam/AuditionCourseDetailA").withInt("id",Id)
                .withBoolean("play_mode",isBool).withInt("type",type).withInt("open",open)
                .withInt("vsid",vsid).withString("v",hour).withString("r",term)
                .withString("goods",price).navigation();
    }

    /**
     * 精选课程详情（我的考试）
     * @param Id        课程ID
     * @param isBool     是否是试听
     */
    public static void getAuditionCourseDetailA(int Id, boolean isBool) {
        // Short overload of the same route: only "id" and "play_mode" are set, so no type, open,
        // vsid, v, r or goods extras reach the target.
        ARouter.getInstance().build("/Exam/AuditionCourseDetailA")
                .withInt("id",Id).withBoolean("play_mode",isBool).navigation();
    }

    /**
     * 课程内（练习题）
     */
    public static void getChapterExercises(int vsid, int index) {
        // vsid is stored as "eid" and index as "viewType".
        ARouter.getInstance().build("/Day/ChapterExercisesA").withInt("eid",vsid).withInt("viewType",index).navigation();
    }

    /**
     * 试题库
     */
    public static void getQuestionBankActivity() {
        ARouter.getInstance().build("/Day/QuestionBankActivity").navigation();
    }

    /**
     * 一天一练
     */
    public static void getDayOneActivity(int eid) {
        // Sends the exam type as "eid".
        ARouter.getInstance().build("/Day/DayOneActivity").withInt("eid",eid).navigation();
    }

    /**
     * 真题&模考
     */
    public static void getTrueQuesitionAndDryRun(int position, int type) {
        // position becomes "pageFlag" and type becomes "index".
        ARouter.getInstance().build("/Day/TrueQuesitionAndDryRunA")
                .withInt("pageFlag",position).withInt("index",type).navigation();
    }
    /**
     * 学习报告&成绩单
     */
    public static void getLearningReport() {
        ARouter.getInstance().build("/Day/LearningReportA").navigation();
    }
    /**
     * 考证所有课程
     * @param title name
     * @param menu  eid
     * @param type  1真题&模考 3结果解析
     * @param isActivity  1真题  0模考
     */
    public static void getExamMoreActivity(String title, int menu, int type, int isActivity) {
        // menu goes out as "eid", type as "examtype" and isActivity as "trueType", while title
        // keeps the capitalised key "Title".
        ARouter.getInstance().build("/Exam/ExamMoreActivity").withString("Title",title)
                .withInt("eid",menu).withInt("examtype",type).withInt("trueType",isActivity).navigation();
    }

    /**
     * 试题练习界面
     */
    public static void getExamDetailActivity(String day, int Sid) {
        // day is stored as the string "random" and Sid as the int "sid".
        ARouter.getInstance().build("/Exam/ExamDetailActivity").withString("random",day)
                .withInt("sid",Sid).navigation();
    }

    /**
     * 考证首页类型选择
     * @param id   eid
     */
    public static void getLiveCourseActivity(int id) {
        // id is stored as "eid".
        ARouter.getInstance().build("/Exam/LiveCourseActivity").withInt("eid",id).navigation();
    }

    /**
     * 题库列表
     * @param title name
     * @param Sid   tid
     * @param menu eid
     */
    public static void getQuestionsListActivity(String title, int Sid, int menu) {
        // Three-argument overload: Title, Sid and Eid, all with capitalised keys.
        ARouter.getInstance().build("/Exam/QuestionsListActivity").withString("Title",title)
                .withInt("Sid",Sid).withInt("Eid",menu).navigation();
    }

    /**
     *  考证首页类型选择列表
     *  @param id ID
     */
    public static void getQuestionsListActivity(int id) {
        // Single-argument overload of the same route sets only "Sid", so no Title or Eid reaches
        // the target.
        ARouter.getInstance().build("/Exam/QuestionsListActivity").withInt("Sid",id).navigation();
    }

    /**
     * 网页
     * @param url url
     */
    public static void getPageActivity(String url) {
        // The url is forwarded under "url" as given; nothing here checks that it is non-null or
        // well formed.
        ARouter.getInstance().build("/webpage/PageActivity").withString("url",url).navigation();
    }

    /**
     * 考证界面
     * @param id    Eid
     * @param name  Title
     * @param Bid   flag
     */
    public static void getHomeChildActivity(int id, String name, boolean Bid) {
        // id goes to "Eid", name to "title" and the boolean Bid to "flag".
        ARouter.getInstance().build("/Home/HomeChildActivity")
                .withInt("Eid", id).withString("title",name).withBoolean("flag", Bid).navigation();
    }

    /**
     * 课程详情
     * @param id   课程ID
     */
    public static void getCourseDetailA(int id) {
        // Course id sent as the int "id".
        ARouter.getInstance().build("/CourseDetail/CourseDetailA").withInt("id",id).navigation();
    }

    /**
     * 查看全部评论
     * @param id   课程ID
     */
    public static void getCommentsAllActivity(String id) {
        // One-argument overload: only "ForumID" is set, and as a string, whereas
        // getBBSDetailActivity sends an int under the same key to its own route.
        ARouter.getInstance().build("/Comments/CommentsAllActivity").withString("ForumID", id).navigation();
    }
    /**
     * 查看全部评论
     * @param id   课程ID
     * @param parent  domain
     */
    public static void getCommentsAllActivity(String id, String parent) {
        // Adds parent under "domain"; the one-argument overload sends no domain extra at all.
        ARouter.getInstance().build("/Comments/CommentsAllActivity").withString("ForumID", id).withString("domain",parent).navigation();
    }

    /*====================播放视频========================*/
    /**
     *  视频列表
     */
    public static void getVideoClassActivity() {
        ARouter.getInstance().build("/Course/VideoClassActivity").navigation();
    }


    /**
     * 课程详情
     *  @param kctype
     */
    public static void getMVideoActivity(int kctype) {
        // kctype is the only extra.
        ARouter.getInstance().build("/Course/MVideoActivity").withInt("kctype",kctype).navigation();
    }

    /**
     * 常见问题
     */
    public static void getProblemActivity() {
        ARouter.getInstance().build("/Course/ProblemActivity").navigation();
    }

    /**
     * 我的进度
     */
    public static void getProgressActivity() {
        ARouter.getInstance().build("/Course/ProgressActivity").navigation();
    }
    /**
     * 使用攻略
     *  @param xtype
     */
    public static void getExplainActivity(int xtype) {
        // xtype is sent under the key "roal".
        ARouter.getInstance().build("/Course/ExplainActivity").withInt("roal",xtype).navigation();
    }

    /**
     * 使用攻略发布（答疑）
     */
    public static void getExplainPublishActivity() {
        ARouter.getInstance().build("/Course/ExplainPublishActivity").navigation();
    }

    /**
     * 使用攻略
     *  @param Bid    类型ID
     *  @param xtype  类型有子记录
     */
    public static void getExplainListActivity(String Bid, int xtype) {
        // Bid is sent as the string "id" and xtype as the int "roal", the same key
        // getExplainActivity uses.
        ARouter.getInstance().build("/Course/ExplainListActivity").withString("id",Bid).withInt("roal",xtype).navigation();
    }

    /**
     * 笔记ChildActivity
     */
    public static void getRecordActivity() {
        ARouter.getInstance().build("/Course/RecordActivity").navigation();
    }

    /**
     * 视频列表
     * @param id      type
     * @param title   vsid
     * @param comment  gq
     * @param playMode play_mode
     */
    public static void getVideoListActivity(String id, String title, String comment, boolean playMode) {
        // Every value changes name on the way: id to "type", title to "vsid", comment to "gq",
        // playMode to "play_mode"; type and vsid are strings here.
        ARouter.getInstance().build("/Course/VideoListActivity")
                .withString("type",id).withString("vsid",title).withString("gq",comment)
                .withBoolean("play_mode",playMode).navigation();
    }

    /**
     * mp3音频并且播放模式固定
     * @param radioId  ID
     * @param soure    来源
     * @param isMoShi  是否是模式
     */
    public static void getAudioMp3Activity(int radioId, int soure, boolean isMoShi) {
        // radioId goes to "AduioId", soure to "type" and isMoShi to "isDown".
        ARouter.getInstance().build("/Course/AudioMp3Activity")
                .withInt("AduioId",radioId).withInt("type",soure).withBoolean("isDown",isMoShi).navigation();
    }

    /**
     * mp3音频并且播放模式固定
     * @param radioId  ID
     * @param soure    来源
     * @param isMoShi  是否是模式
     */
    public static void getMp3Activity(int radioId, int soure, boolean isMoShi) {
        // Same three keys as getAudioMp3Activity, but on the /Course/Mp3Activity route.
        ARouter.getInstance().build("/Course/Mp3Activity")
                .withInt("AduioId",radioId).withInt("type",soure).withBoolean("isDown",isMoShi).navigation();
    }

    /*==================我的设置====================================*/

    /**
     * 设置
     */
    public static void getSettingsActivity() {
        ARouter.getInstance().build("/Me/SettingsActivity").navigation();
    }

    /**
     * 错题设置
     */
    public static void getErrorSettingsActivity() {
        ARouter.getInstance().build("/Me/ErrorSettingsActivity").navigation();
    }

    /**
     * 扫码
     */
    public static void getQRCodeActivity() {
        // Scanner route in the /Custom group; no extras.
        ARouter.getInstance().build("/Custom/QRCodeActivity").navigation();
    }


    /**
     * 我的
     */
    public static void getMeActivity() {
        ARouter.getInstance().build("/Me/MeActivity").navigation();
    }

    /*=====================做题丨看题===========================*/
    /**
     * 跳转做题
     */
    public static void getDoActivity(String Title,String tid,String eId) {
        // Passes a context and MyNavigationCallback because this route is one of the three
        // PageInterceptor blocks without a login token, so an interruption reaches onInterrupt.
        // tid is stored as "day", eId as "eid", and "menu" is always set to an empty string. The
        // other DoActivity, AnalyzeActivity and SeeActivity helpers below follow the same pattern.
        ARouter.getInstance().build("/SeeDo/DoActivity")
                .withString("Title", Title).withString("day", tid)
                .withString("eid", eId).withString("menu","").navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }

    /**
     * 跳转查看解析(分页)
     */
    public static void getAnalyzeActivity(String Title,String tid,String eId,String categoryId) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/AnalyzeActivity").withString("Title",
                Title).withString("day", tid).withString("eid", eId)
                .withString("categoryId",categoryId).navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }
    /**
     * 跳转查看解析(分页)
     */
    public static void getAnalyzeActivity(String Title,String tid,String eId,String categoryId,String menu) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/AnalyzeActivity").withString("Title",
                Title).withString("day", tid).withString("eid", eId)
                .withString("categoryId",categoryId)
                .withString("menu",menu).navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }
    /**
     * 跳转查看解析(分页)
     */
    public static void getAnalyzeActivity1(String Title,String Sid) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/AnalyzeActivity").withString("Title",
                Title).withString("Sid", Sid).navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }
    /**
     * 跳转查看解析(分页)
     */
    public static void getAnalyzeActivity2(String Title,String tid,String eId,String categoryId,String menu,String Sid) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/AnalyzeActivity").withString("Title",
                Title).withString("day", tid).withString("eid", eId)
                .withString("categoryId",categoryId).withString("menu",menu).withString("Sid",Sid)
                .navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }
    /**
     * 跳转做题(我的考试)
     */
    public static void getDoActivity1(String Title,String Sid,String Eid) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/DoActivity").withString("Title", Title)
                .withString("Sid", Sid).withString("eid", Eid).withString("menu","")
                .navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }
    /**
     * 跳转做题（我的错题记录）
     */
    public static void getDoActivity2(String Title,String Sid,String Eid,String menu,String tid) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/DoActivity").withString("Title", Title)
                .withString("Sid", Sid).withString("menu", menu).withString("eid", Eid).withString("categoryId",tid)
                .navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }
    /**
     * 跳转做题(我的考试)
     */
    public static void getDoActivity1(String Title,String Sid,String Eid,String type,String channel) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/DoActivity").withString("Title", Title)
                .withString("Sid", Sid).withString("eid", Eid).withString("type",type)
                .withString("kctype",channel).withString("menu","")
                .navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }

    public static void getChooseResultActivity(String title, String choose) {
        // This /SeeDo route is not in PageInterceptor's list, so plain navigation is used and it
        // is never blocked for lack of a token.
        ARouter.getInstance().build("/SeeDo/ChooseResultActivity").withString("Title", title)
                .withString("ChooseJson",choose).navigation();
    }

    /**
     * 跳转解析
     */
    public static void getChooseResultParsingActivity(String answerResultBeanJson, String name, String title,
                                                      String id) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/ChooseResultParsingActivity")
                .withString("answerResultBeanJson", answerResultBeanJson)
                .withString("ExamTitle", name).withString("Title", title)
                .withString("Examdayfou", id).navigation();
    }

    /**
     * 分析json结果
     * @param per  AnalyzeModel的json
     */
    public static void getAnalyzeResultActivity(String per) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/AnalyzeResultActivity").withString("AnalyzeModelJson",per).navigation();
    }

    /**
     * 跳转查看页（我的笔记）
     * @param name  名称
     * @param eid   day
     * @param parent   eid
     */
    public static void getSeeActivity(String name,String eid,String parent) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/SeeActivity").withString("Title", name)
                .withString("day", eid).withString("eid", parent).navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }

    /**
     * 跳转查看页(我的考试)
     * @param name  名称
     * @param eid   Sid
     * @param parent   eid
     */
    public static void getSeeActivity1(String name,String eid,String parent) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/SeeActivity").withString("Title", name)
                .withString("Sid", eid).withString("eid", parent).withString("menu","")
                .navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }

    /**
     * 跳转查看页(我的考试)
     * @param name  名称
     * @param eid   Sid
     * @param parent   eid
     */
    public static void getSeeActivity1(String name,String eid,String parent,String channel,String chapter,String menu,String sid) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/SeeDo/SeeActivity").withString("Title", name)
                .withString("Sid", eid).withString("eid", parent).withString("type",channel)
                .withString("kctype", chapter).withString("menu",menu).withString("categoryId",sid)
                .navigation(BaseActivity.getInstance(),new MyNavigationCallback());
    }

    /*==================支付===============================*/
    public static void getPayActivity(int Bid, String eid, int etype, String fype, String id) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/Pay/PayActivity").withInt("type", Bid)
                .withString("token", eid).withInt("yh", etype)
                .withString("pay", fype).withString("goods", id).navigation();
    }

    public static void getPayResultActivity(String per) {
        // per goes out as the string "resultJson"; nothing here parses or checks it.
        ARouter.getInstance().build("/Pay/PayResultActivity").withString("resultJson",per).navigation();
    }


    /*==================试题纠错===============================*/
    //除了传tid 大部分页面不使用type
    public static void getErrorsCorrectActivity(String tid) {
        // Sets only "tid", so no "qtype" extra is present.
        ARouter.getInstance().build("/Common/ErrorsCorrectActivity").withString("tid",tid).navigation();
    }

    public static void getErrorsCorrectActivity(String tid,int type) {
        // Adds type under the key "qtype", not "type".
        ARouter.getInstance().build("/Common/ErrorsCorrectActivity").withString("tid",tid).withInt("qtype",type).navigation();
    }

    /**
     * 做题页，参数依次对应 Title、menu、eid、sid、categoryId、day、isLook、continueId、amount、modelType、categoryId2
     */
    public static void getPmpExamActivity(String day, int menu, int sid, int categoryId, int amount,String Title,
                                          boolean isActivity, int parent, int eid,int modelType,int continuLevel) {
        // Extras are filled by position, following the order in the comment above, not by
        // parameter name: day becomes "Title", sid becomes "eid", categoryId becomes "sid", amount
        // becomes "categoryId", Title becomes "day", parent becomes "continueId", eid becomes
        // "amount" and continuLevel becomes "categoryId2". For example, calling with sid 7 and eid
        // 3 sends eid=7 and amount=3.
        ARouter.getInstance().build("/PmpExam/PmpExamActivity").withString("Title", day)
                .withInt("menu", menu).withInt("eid", sid).withInt("sid", categoryId)
                .withInt("categoryId", amount).withString("day",Title).withBoolean("isLook",isActivity)
                .withInt("continueId",parent).withInt("amount",eid).withInt("modelType",modelType)
                .withInt("categoryId2",continuLevel)
                .navigation();
    }

    /**
     *  试题结果界面
     * @param eType  sid
     */
    public static void getPmpExamResultActivity(int eType) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/PmpExamResult/PmpExamResultActivity")
                .withInt("sid",eType).navigation();
    }

    /**
     * 解析页
     * @param type  sid
     * @param type2  page_flag
     */
    public static void getPmpExamAnalysisActivity(int type,int type2) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/PmpExamAnalysis/PmpExamAnalysisActivity")
                .withInt("sid",type).withInt("page_flag",type2).navigation();
    }
    /**
     * Shares the analysis route with getPmpExamAnalysisActivity but sends the strings "sidStr" and
     * "aid" instead of the ints "sid" and "page_flag", so the target gets one set of extras or the
     * other.
     */
    public static void getNewExamAnalysisActivity(String type,String type2) {
        //使用ARouter进行动态路由跳转
        ARouter.getInstance().build("/PmpExamAnalysis/PmpExamAnalysisActivity")
                .withString("sidStr",type).withString("aid",type2).navigation();
    }
    /**
     * 错题记录
     * @param xtype  类型ID
     */
    public static void getExamErrorRecordActivity(int xtype,int ztid,boolean isActivity ,int bus_type) {
        // xtype goes to "Did", ztid to "menu", isActivity to "isVisibity" and bus_type to "type".
        ARouter.getInstance().build("/ExamErrorRecord/ExamErrorRecordActivity")
                .withInt("Did", xtype).withInt("menu",ztid).withBoolean("isVisibity",isActivity).withInt("type",bus_type).navigation();
    }

    /**
     * 我的收藏
     */
    public static void getCollectionActivity() {
        // Collection route in its own /ExamCollectRecord group; no extras.
        ARouter.getInstance().build("/ExamCollectRecord/ExamCollectRecordActivity").navigation();
    }

    /**
     * 我的笔记
     */
    public static void getExamNotesActivity() {
        ARouter.getInstance().build("/ExamNoteRecord/ExamNoteRecordActivity").navigation();
    }
    /*==================知识点===============================*/
    public static void getKnowledgeActivity(int eid, int menu) {
        // menu is stored as "vType" here, while the neighbouring knowledge routes use "viewType".
        ARouter.getInstance().build("/Day/KnowledgeActivity")
                .withInt("eid", eid).withInt("vType",menu).navigation();
    }

    public static void getKnowledgeDetailActivity(int bid, int menu,int type) {
        // bid goes to "kid", menu to "continueZid" and type to "viewType".
        ARouter.getInstance().build("/Day/KnowledgeDetailActivity")
                .withInt("kid", bid).withInt("continueZid",menu).withInt("viewType",type).navigation();
    }

    public static void getExamPointsDetailActivity(int xid, int bid,int menu) {
        // xid goes to "kid", bid to "continueZid" and menu to "eid"; two keys match
        // getKnowledgeDetailActivity, but they come from different parameter positions.
        ARouter.getInstance().build("/Day/ExamPointsDetailActivity")
                .withInt("kid",xid).withInt("continueZid",bid).withInt("eid",menu).navigation();
    }

    public static void getExamPointsStudyActivity() {
        ARouter.getInstance().build("/Day/ExamPointsStudyActivity").navigation();
    }

    public static void getExamPointsRecordActivity(int vType) {
        // vType is sent as "viewType".
        ARouter.getInstance().build("/Day/ExamPointsRecordActivity").withInt("viewType",vType).navigation();
    }

    public static void getKnowledgeDirectoryActivity(int bid, String title,boolean lock,int vType,String url) {
        // title is stored as "knowlegeListJson" and url as "knowlegeJson", next to kid, isUnlock
        // and viewType; the key names, not the parameter names, tell the target what each string
        // holds.
        ARouter.getInstance().build("/Day/KnowledgeDirectoryActivity")
                .withInt("kid", bid).withString("knowlegeListJson",title)
                .withBoolean("isUnlock",lock).withInt("viewType",vType).withString("knowlegeJson",url).navigation();
    }

    /**
     * 视频
     * @param url  视频地址
     */
    public static void getJzvdPlayer(String url) {
        // url goes out as "videoUrl".
        ARouter.getInstance().build("/JzvdPlayer/JzvdPlayer")
                .withString("videoUrl", url).navigation();
    }

    /**
     * Stateless callback; a new instance is made for each guarded navigation, and only onInterrupt
     * does any work.
     */
    private static class MyNavigationCallback implements NavigationCallback {

        /**
         * Left empty: a found route needs no action here.
         */
        @Override
        public void onFound(Postcard postcard) {

        }

        /**
         * Left empty, so a route ARouter cannot match fails without any message from this class.
         */
        @Override
        public void onLost(Postcard postcard) {

        }

        /**
         * Left empty; nothing runs after the target screen starts.
         */
        @Override
        public void onArrival(Postcard postcard) {

        }

        /**
         * Reached when an interceptor, here PageInterceptor, stops a guarded route: it opens the
         * WeiXin login route, then shows the same text PageInterceptor puts in its exception.
         */
        @Override
        public void onInterrupt(Postcard postcard) {
            getWeiXinLoginActivity();
            // A Toast needs a Looper, which this worker thread lacks, so it is shown from the main
            // thread and the worker goes back to the pool.
            new Handler(Looper.getMainLooper()).post(() -> SimpleUtils.setToast("暂未登录，请先登录！"));

        }
    }
}
