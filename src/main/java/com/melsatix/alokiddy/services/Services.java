/*
 * Each public method builds a full request URL with url() and passes it to a new Service* task's
 * execute, along with the caller's listener. The backend address comes from the alokiddy.backend
 * system property, with a local default. memberId() gives the stored user id only while the login
 * flag is "yes", and an empty string otherwise. token() returns that same value for calls that
 * pass it to the task as an extra execute argument or a constructor argument. getMessageNotify
 * differs from the rest: it builds a Retrofit client on each call and delivers its result on the
 * main thread.
 */
package com.melsatix.alokiddy.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.interfaces.IGetMessageNotify;
import com.melsatix.alokiddy.interfaces.IPostScore;
import com.melsatix.alokiddy.interfaces.IPostSendComment;
import com.melsatix.alokiddy.iservices.IService;
import com.melsatix.alokiddy.model.ResponseGetMessage;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static facade over the Service* tasks: builds each URL from the one backend address and adds
 * the logged-in member (id in the URL, the same id as the "token" header).
 */
public class Services {

    private static String baseUrl() {
        // The property is read on every call, so setting it later affects later requests. The
        // value has no trailing slash, so every path below starts with '/'.
        return System.getProperty("alokiddy.backend", "http://localhost:8181");
    }

    private static String memberId() {
        Context context = MyApplication.getInstance();
        // Both a logged-out state and an id missing from prefs give an empty string, so a memberId
        // parameter is still sent, just with no value.
        if ("yes".equals(SharePrefUtil.getKeyLogin(context))) {
            String id = SharePrefUtil.getUserID(context);
            return id == null ? "" : id;
        }
        return "";
    }

    private static String token() {
        // Returns the same value as memberId(). Callers hand it to the task separately instead of
        // putting it in the query.
        return memberId();
    }

    /** path plus query pairs (name, value, ...), values URL-encoded */
    private static String url(String path, Object... params) {
        StringBuilder builder = new StringBuilder(baseUrl()).append(path);
        // Walks the params two at a time as name and value. A trailing name with no value is
        // dropped, because i + 1 must stay in range. Example: url("/A", "x", 1, "y", null) gives
        // the base plus "/A?x=1&y=", since null becomes an empty value.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // Only the first pair gets '?', so path must not already carry a query. Names are
            // appended as given, without encoding.
            builder.append(i == 0 ? '?' : '&').append(params[i]).append('=');
            try {
                // URLEncoder applies form encoding: a space becomes '+' and '&' becomes %26, so
                // values cannot break the query structure.
                builder.append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this only turns the checked
                // exception into an unchecked one.
                throw new RuntimeException(e);
            }
        }
        return builder.toString();
    }

    // ---- member ----

    public static void doGetVersion(String device, ServiceGetVersion.IGetVersion listener) {
        // The device string is the only parameter; no member id is added.
        new ServiceGetVersion(listener).execute(url("/Api/ServiceMember/GetVersion", "device", device));
    }

    public static void login(String username, String password, ServiceLogin.IGetLogin listener) {
        // The password goes through Utils.md5 before it is placed in the URL; the raw value is not
        // added.
        new ServiceLogin(listener).execute(url("/Api/ServiceMember/Login", "username", username, "passwordmd5", Utils.md5(password)));
    }

    public static void getCaptcha(ServiceGetCapCha.ICapCha listener) {
        new ServiceGetCapCha(listener).execute(url("/Api/ServiceMember/GetCapcha"));
    }

    public static void register(String username, String password, String fullName, String email, String phone,
                                String captcha, ServiceRegister.IRegisterListener listener) {
        // Only the password is passed through Utils.md5; the name, email, phone and captcha are
        // sent as typed, URL-encoded.
        new ServiceRegister(listener).execute(url("/Api/ServiceMember/Register", "username", username,
                "passwordmd5", Utils.md5(password), "fullname", fullName, "email", email, "phone", phone, "captcha", captcha));
    }

    public static void forgotPassword(String username, ServiceForgotPassword.IForgotListener listener) {
        new ServiceForgotPassword(listener).execute(url("/Api/ServiceMember/ForgotPassword", "username", username));
    }

    public static void personalInfo(ServicePersonalInfo.IPersonalInfo listener) {
        // The URL has no query, so the member is identified only by the token passed as a second
        // execute argument.
        new ServicePersonalInfo(listener).execute(url("/Api/ServiceMember/PersonalInfo"), token());
    }

    public static void getLogOut(ServiceLogOut.ILogOut listener) {
        // Log-out identifies the member in the query rather than through the token.
        new ServiceLogOut(listener).execute(url("/Api/ServiceMember/LogOut", "memberId", memberId()));
    }

    public static void changePassword(String oldPass, String newPass, ServiceChangePassword.IChangePassword listener) {
        // Both the old and new passwords pass through Utils.md5, and the token goes to execute as
        // a second argument.
        new ServiceChangePassword(listener).execute(url("/Api/ServiceMember/ChangePassword",
                "oldpassword", Utils.md5(oldPass), "newpassword", Utils.md5(newPass)), token());
    }

    public static void inputMemberCode(String code, ServiceInputMemberCode.IInPutMemberCode listener) {
        new ServiceInputMemberCode(listener).execute(url("/Api/ServiceMember/InputMemberCode", "code", code), token());
    }

    public static void registerEndow(String name, String phone, String age, ServiceRegisterEndow.IRegisterEndowListener listener) {
        // No member id or token is added, so this call works while logged out.
        new ServiceRegisterEndow(listener).execute(url("/Api/ServiceMember/RegisterEndow", "name", name, "phone", phone, "age", age));
    }

    // ---- content ----

    public static void getMessageNotify(int skip, int take, IGetMessageNotify listener) {
        // A Handler on the main looper acts as the callback executor, so onResponse and onFailure
        // run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // A new Retrofit instance is built on every call. The base URL gets a trailing slash,
        // which Retrofit requires.
        IService service = new Retrofit.Builder().baseUrl(baseUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build().create(IService.class);
        // The absolute URL from url() is passed in, not a path relative to the base URL.
        service.getMessageNotify(url("/Api/ServiceChildren/GetMessageNotify", "skip", skip, "take", take))
                .enqueue(new Callback<ResponseGetMessage>() {
                    @Override
                    public void onResponse(Call<ResponseGetMessage> call, Response<ResponseGetMessage> response) {
                        ResponseGetMessage body = response.body();
                        // Success needs a body, success equal to 1 and non-null data; any other
                        // combination goes to onError.
                        if (body != null && body.success == 1 && body.data != null) {
                            listener.onSuccess(body.data);
                        } else {
                            // With no body, for example on an HTTP error status, the HTTP reason
                            // phrase is reported; otherwise the server's msg is reported.
                            listener.onError(body == null ? response.message() : body.msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseGetMessage> call, Throwable t) {
                        // Network and conversion failures arrive here and are reported through the
                        // same onError path.
                        listener.onError(t.getMessage());
                    }
                });
    }

    public static void getListCategory(String userId, int course, ServiceListCategory.IGetListCategory listener) {
        // course goes both into the query and to the task constructor, so the task knows which
        // course the reply belongs to.
        new ServiceListCategory(listener, course).execute(url("/ServiceChildren/ListCategory", "userId", userId, "course", course));
    }

    public static void getListLessonByCate(int course, String categoryId, String start, String count,
                                           ServiceListLessonByCate.IGetListLessonByCate listener) {
        // start and count are strings and are passed through unchanged.
        new ServiceListLessonByCate(listener, course).execute(url("/Api/ServiceChildren/ListLessonByCate",
                "course", course, "categoryId", categoryId, "start", start, "count", count));
    }

    public static void getListLessonByCatePhonics(String categoryId, String start, String count,
                                                  ServiceListLessonPhonic.IGetListLessonByCate listener) {
        new ServiceListLessonPhonic(listener).execute(url("/Api/ServiceChildren/ListLessonPhonic",
                "categoryId", categoryId, "start", start, "count", count));
    }

    public static void getListLessonExam(String categoryId, ServiceListLessonExam.IGetListLessonExam listener) {
        new ServiceListLessonExam(listener).execute(url("/Api/ServiceChildren/ListLessonExam", "categoryId", categoryId));
    }

    /** The practice lists (815, 816) are English lessons: course 0 */
    public static void getListLessonPracticeByCate(String categoryId, ServiceListLessonPractice.IGetListLessonByCate listener) {
        // The 0 is given only to the task constructor as the course; it is not sent in the query.
        new ServiceListLessonPractice(listener, 0).execute(url("/Api/ServiceChildren/ListLessonPractice", "categoryId", categoryId));
    }

    public static void pointLessonDetail(String unitId, ServiceLessonDetail.ILessonDetail listener) {
        // The member id is sent in the query, so a logged-out user sends an empty memberId.
        new ServiceLessonDetail(listener).execute(url("/Api/ServiceChildren/PointLessonDetail", "unitId", unitId, "memberId", memberId()));
    }

    public static void lessonDetailPhonic2(String unitId, ServiceLessonDetailPhonic.ILessonDetail listener) {
        new ServiceLessonDetailPhonic(listener).execute(url("/Api/ServiceChildren/LessonDetailPhonic", "unitId", unitId));
    }

    public static void lessonTabContentWrite(String tabId, ServiceLessonTabContentWrite.ILessonTabContentWrite listener) {
        new ServiceLessonTabContentWrite(listener).execute(url("/Api/ServiceChildren/LessonTabContentWrite", "tabId", tabId));
    }

    public static void lessonTabContentWriteSend(String tabId, String content, ServiceWriteContentSend.ISendWriteContent listener) {
        // Here the token goes to the task constructor instead of execute. content travels
        // URL-encoded in the query, so long text makes a long URL.
        new ServiceWriteContentSend(listener, token()).execute(url("/Api/ServiceChildren/WriteContentSend", "tabId", tabId, "content", content));
    }

    public static void lessonTabContentWriteReceive(String tabId, ServiceWriteContentReceive.IReceiveWriteContent listener) {
        new ServiceWriteContentReceive(listener, token()).execute(url("/Api/ServiceChildren/WriteContentReceive", "tabId", tabId));
    }

    // ---- progress ----

    public static void doSync(String ctype, String categoryId, String unitId, String time, String point, String point2,
                              String isPass, ServiceSync.ISyncListener listener) {
        // Every progress value is a string, and any null is sent by url() as an empty value.
        new ServiceSync(listener).execute(url("/Api/ServiceProgress/Sync", "memberId", memberId(), "ctype", ctype,
                "categoryId", categoryId, "unitId", unitId, "time", time, "point", point, "point2", point2, "isPass", isPass));
    }

    public static void postScore(String categoryId, String examId, int point, int time, IPostScore listener) {
        // The int values are written by String.valueOf, so a point of 7 is sent as point=7.
        new ServicePostScore(listener, token()).execute(url("/Api/ServiceProgress/PostScore",
                "categoryId", categoryId, "examId", examId, "point", point, "time", time));
    }

    public static void checkPoint(String partId, ServiceCheckPoint.IGetCheckPoint listener) {
        // partId goes in the query and the token goes to execute as a second argument.
        new ServiceCheckPoint(listener).execute(url("/Api/ServiceProgress/CheckPoint", "partId", partId), token());
    }

    public static void doGetProgressCategory(String ctype, String categoryId, ServiceProgressCategory.IProgressCategoryListener listener) {
        // Progress for a category is keyed by ctype and categoryId together with the member id.
        new ServiceProgressCategory(listener).execute(url("/Api/ServiceProgress/Category",
                "memberId", memberId(), "ctype", ctype, "categoryId", categoryId));
    }

    public static void doGetProgressUnit(String ctype, String unitId, ServiceProgressUnit.IProgressCategoryListener listener) {
        new ServiceProgressUnit(listener).execute(url("/Api/ServiceProgress/Unit",
                "memberId", memberId(), "ctype", ctype, "unitId", unitId));
    }

    public static void doGetAllAchievement(ServiceGetAllAchievement.IGetAllAchievmentListener listener) {
        new ServiceGetAllAchievement(listener).execute(url("/Api/ServiceProgress/AllAchievement", "memberId", memberId()));
    }

    public static void doGetAllAchievementExam(String categoryId, ServiceGetAllAchievement.IGetAllAchievmentListener listener) {
        // Uses the same task and path as doGetAllAchievement, with categoryId added to the query.
        new ServiceGetAllAchievement(listener).execute(url("/Api/ServiceProgress/AllAchievement",
                "memberId", memberId(), "categoryId", categoryId));
    }

    public static void doGetAchievement(int type, ServiceGetAchievement.IGetAchievement listener) {
        // type is an int and is written as plain digits in the query.
        new ServiceGetAchievement(listener).execute(url("/Api/ServiceProgress/Achievement", "memberId", memberId(), "type", type));
    }

    public static void doGetTimeOfWeek(ServiceGetTimeOfWeek.IGetTimeOfWeekListener listener) {
        new ServiceGetTimeOfWeek(listener).execute(url("/Api/ServiceProgress/TimeOfWeek", "memberId", memberId()));
    }

    // ---- parents' area ----

    public static void doGetTips(ServiceGetTips.IGetTipsListener listener) {
        // The parents' tips and learn-with-child lists send no member id.
        new ServiceGetTips(listener).execute(url("/Api/ServiceParent/Tips"));
    }

    public static void doGetLearnWithChild(ServiceLearnWithChild.IGetLearnWithChildListener listener) {
        new ServiceLearnWithChild(listener).execute(url("/Api/ServiceParent/LearnWithChild"));
    }

    public static void doGetListQA(ServiceGetListQA.IGetQAListener listener) {
        // The question list is requested with the member id; doInsertQA adds the URL-encoded
        // question text to the same kind of query.
        new ServiceGetListQA(listener).execute(url("/Api/ServiceParent/ListQA", "memberId", memberId()));
    }

    public static void doInsertQA(String question, ServiceInsertQA.IInsertQAListener listener) {
        new ServiceInsertQA(listener).execute(url("/Api/ServiceParent/InsertQA", "memberId", memberId(), "question", question));
    }

    public static void doGetMessage(ServiceGetMessage.IGetMessageListener listener) {
        new ServiceGetMessage(listener).execute(url("/Api/ServiceParent/Message", "memberId", memberId()));
    }

    public static void doGetDocument(ServiceListDocument.IGetDocumentListener listener) {
        new ServiceListDocument(listener).execute(url("/Api/ServiceParent/Document"));
    }

    // ---- placement and topic tests ----

    public static void doGetExamTest(String phone, int age, ServiceLessonExamTest.IGetLessonExamTest listener) {
        new ServiceLessonExamTest(listener).execute(url("/Api/ServiceExamTest/GetExamTest", "phone", phone, "age", age));
    }

    public static void doGetAloEnglishTest(ServiceAloEnglishTest.IGetAloEnglishTest listener) {
        new ServiceAloEnglishTest(listener).execute(url("/Api/ServiceExamTest/GetAloEnglishTest"));
    }

    public static void doPostPointExamTest(int idLesson, String nameLesson, String fullName, String phone, int age, long time,
                                           String pointDetail, int totalCorrect, String info,
                                           ServicePostPointExamTest.IPostPointExamTest listener) {
        // The two public post methods differ only in the kind value sent to the same PostPoint
        // path.
        postPoint("examtest", idLesson, nameLesson, fullName, phone, age, time, pointDetail, totalCorrect, info, listener);
    }

    public static void doPostPointAloEnglish(int idLesson, String nameLesson, String fullName, String phone, int age, long time,
                                             String pointDetail, int totalCorrect, String info,
                                             ServicePostPointExamTest.IPostPointExamTest listener) {
        postPoint("aloenglish", idLesson, nameLesson, fullName, phone, age, time, pointDetail, totalCorrect, info, listener);
    }

    private static void postPoint(String kind, int idLesson, String nameLesson, String fullName, String phone, int age, long time,
                                  String pointDetail, int totalCorrect, String info,
                                  ServicePostPointExamTest.IPostPointExamTest listener) {
        // time is a long and is written as plain digits. pointDetail and info are free strings,
        // URL-encoded like every other value.
        new ServicePostPointExamTest(listener).execute(url("/Api/ServiceExamTest/PostPoint", "kind", kind,
                "idLesson", idLesson, "nameLesson", nameLesson, "fullName", fullName, "phone", phone, "age", age,
                "time", time, "pointDetail", pointDetail, "totalCorrect", totalCorrect, "info", info));
    }

    // ---- videos, live classes, comments ----

    public static void getListVideoGuide(String categoryId, ServiceListVideoGuide.IGetListVideoGuide listener) {
        new ServiceListVideoGuide(listener).execute(url("/Api/ServiceVideo/ListVideoGuide", "categoryId", categoryId));
    }

    public static void getListLiveClass(String categoryId, ServiceListLessonLive.IGetListLessonLive listener) {
        new ServiceListLessonLive(listener).execute(url("/Api/ServiceVideo/ListLiveClass", "categoryId", categoryId));
    }

    public static void getListComment(int videoId, int skip, ServiceListComment.IGetListComment listener) {
        // take is fixed at 10, so callers page through comments by changing skip.
        new ServiceListComment(listener).execute(url("/Api/ServiceVideo/ListComment", "videoId", videoId, "skip", skip, "take", 10));
    }

    public static void commentLiveClass(int videoId, String content, IPostSendComment listener) {
        // The token goes to the constructor of the posting task, and videoId and content go in the
        // query.
        new ServicePostComment(listener, token()).execute(url("/Api/ServiceVideo/PostComment", "videoId", videoId, "content", content));
    }
}
