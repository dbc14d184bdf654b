package app.shortcuts.retrofit

import app.shortcuts.model.gson.RetBoardFileInfo
import app.shortcuts.model.gson.RetBuyBoard
import app.shortcuts.model.gson.RetBuyBoardCheck
import app.shortcuts.model.gson.RetFileInfo
import app.shortcuts.model.gson.RetLoginCheck
import app.shortcuts.model.gson.RetNormalDownloadInfo
import app.shortcuts.model.gson.RetNoticedAdvertisingData
import app.shortcuts.model.gson.RetPlayerSubViewBuyFileList
import app.shortcuts.model.gson.RetPlayerSubViewBuyList
import app.shortcuts.model.gson.RetPlayerSubViewWishList
import app.shortcuts.model.gson.RetPlayerSubviewTop100List
import app.shortcuts.model.gson.RetStreamingMobileInfo

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit Service Interface.
 */
interface MainRetrofitService {

    // 게시글 버튼 유무 체크 ( 플레이 영역용 )
    @FormUrlEncoded
    @POST("/module/app/mo/file_info.php")
    fun getFileInfo(
        @Field("file_idx", encoded = true) file_idx: String,
        @Field("mode", encoded = true) mode: String,
        @Field("token") token: String,
        @Field("type") type: String
    ): Single<RetFileInfo>

    // 게시글 내 파일리스트
    @FormUrlEncoded
    @POST("/module/app/mo/bbs_info.php")
    fun getBoardInFileList(
        @Field("bbs_idx", encoded = true) bbs_idx: String,
        @Field("type", encoded = true) type: String
    ): Single<RetPlayerSubViewBuyFileList>

    // 게시글 버튼 유무 체크 ( 플레이 영역용 )
    @FormUrlEncoded
    @POST("/module/app/mo/bbs_info.php")
    fun getBoardFileInfo(
        @Field("bbs_idx", encoded = true) bbs_idx: String,
        @Field("mode", encoded = true) mode: String,
        @Field("token") token: String,
        @Field("type") type: String
    ): Single<RetBoardFileInfo>

    // 스트리밍 URL 정보 얻어오기 ( 플레이 영역용 )
    @FormUrlEncoded
    @POST("/module/app/mo/bbs_info.php")
    fun getStreamingBoard(
        @Field("bbs_idx", encoded = true) bbs_idx: String,
        @Field("mode", encoded = true) mode: String,
        @Field("token") token: String,
        @Field("type") type: String = "stream"
    ): Single<RetStreamingMobileInfo>

    // 스트리밍 URL 정보 얻어오기 ( 플레이 영역용 )
    @FormUrlEncoded
    @POST("/module/app/mo/bbs_info.php")
    fun getStreamingFile(
        @Field("file_idx", encoded = true) file_idx: String,
        @Field("mode", encoded = true) mode: String,
        @Field("token") token: String,
        @Field("type") type: String = "stream"
    ):Single<RetStreamingMobileInfo>

    // 로그인 체크
    @FormUrlEncoded
    @POST("module/member.php")
    fun loginCheck(
        @Field("userid") user_id: String,
        @Field("userpw") user_pw: String,
        @Field("type") type: String
    ): Single<RetLoginCheck>

    // 구매하기 버튼 클릭시 체크
    @FormUrlEncoded
    @POST("/module/contents/download.php")
    fun buyCheckBoard(
        @Field("idx") idx: String,
        @Field("type") type: String,
        @Field("download") download: String
    ): Single<RetBuyBoardCheck>

    // 다운로드 버튼 클릭시 데이터
    @FormUrlEncoded
    @POST("/module/app/mo/download.php")
    fun getNormalDownloadInfo(
        @Field("file_idx", encoded = true) file_idx: String,
        @Field("mode", encoded = true) mode: String,
        @Field("token") token: String
    ): Call<RetNormalDownloadInfo>

    // 다운로드 버튼 클릭시 데이터
    @FormUrlEncoded
    @POST("/module/app/mo/download_ebk.php")
    fun getNormalOriginDownloadInfo(
        @Field("file_idx", encoded = true) file_idx: String,
        @Field("mode", encoded = true) mode: String,
        @Field("token") token: String
    ): Call<RetNormalDownloadInfo>

    // 구매하기 팝업 에서 요청
    @FormUrlEncoded
    @POST("module/contents/download.php")
    fun buyBoard(
        @Field("idx") ui_idx: String,
        @Field("type") type: String,
        @Field("download") download: String,
        @Field("app") app: String,
        @Field("dbg") dbg: String
    ): Single<RetBuyBoard>

    // 다음 플레이 에 있는 게시글들의 광고 유무 정보를 체크
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("/module/app/mo/next_play.php")
    fun checkNextPlay(
        @Field("bbs_idx") bbs_idx: String,
        @Field("file_idx") file_idx: String
    ): Single<RetNoticedAdvertisingData>

    // Top100 불러오기
    @FormUrlEncoded
    @POST("/module/contents/list.php")
    fun getBoardTop100List(
        @Field("tab2") tab2: String,
        @Field("limit") limit: String,
        @Field("pn") pn: String,
        @Field("tab") tab: String = "top100"
    ): Single<RetPlayerSubviewTop100List>

    // 회원구매한 목록 불러오기
    @FormUrlEncoded
    @POST("/module/mypage/tab2.php")
    fun getBoardBuyList(
        @Field("pn") pn: String,
        @Field("limit") limit: String,
        @Field("tab") tab: String = "2",
        @Field("type") type: String = "down_list"
    ): Single<RetPlayerSubViewBuyList>

    // 구매대기 목록 불러오기
    @FormUrlEncoded
    @POST("/module/mypage/tab3.php")
    fun getBoardWishList(
        @Field("pn") pn: String,
        @Field("limit") limit: String,
        @Field("tab") tab: String = "3",
        @Field("type") type: String = "list"
    ): Single<RetPlayerSubViewWishList>

    // FCM 키 저장시 등록
    @FormUrlEncoded
    @POST("/module/app/register_fcm_key.php")
    fun setRegisterFcmToken(
        @Field("android_id") android_id: String,
        @Field("regid") regid: String?,
        @Field("ver") ver: String
    ): Completable

}
