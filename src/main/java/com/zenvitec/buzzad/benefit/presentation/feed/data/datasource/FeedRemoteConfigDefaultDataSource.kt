/*
 * Supplies a fixed feed remote config that needs no disk or network: load wraps one built-in
 * FeedRemoteConfigRecord in a Single. The record pairs the unit id "DEFAULT_UNIT_ID" with two
 * tabs, "광고 적립" with five filters and "쇼핑 적립" with twelve. Each filter couples a display text with
 * request data. That request data is made of ad query parameters given by position and a content
 * setting saying whether ads are included.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedAdQueryParamsConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestAdConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestContentConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedTabConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import io.reactivex.Single

/**
 * Implements the no-argument load of the read-only contract, so it needs no unit id and holds no
 * state. In the second tab every filter sends "cps" as the first query list and null as the
 * second. "전체" leaves the third list null, while each of the other eleven filters sends a
 * one-element third list equal to its own filterText; for example, "식품" sends listOf("식품").
 */
internal class FeedRemoteConfigDefaultDataSource : FeedRemoteConfigReadOnlyDataSource {

    companion object {}

    /**
     * Each call builds a new object tree. Single.just takes it ready-made, so the work happens
     * when load is called, not on subscribe. FeedRemoteConfig gets true, null, null and the tab
     * list by position. In the first tab, "전체" asks for the single value "-cps" and is the only
     * filter here with isIncludeAd = true. "클릭하기" asks for "cpm" and "cpc", "참여하기" for four
     * values, "시청하기" for "cpy" and "SNS하기" for four. No expiresAt is passed to the record.
     */
    override fun load(): Single<FeedRemoteConfigRecord> {
        // Built-in fallback configuration used when no remote config is available
        return Single.just(
            FeedRemoteConfigRecord(
                unitId = "DEFAULT_UNIT_ID",
                config = FeedRemoteConfig(
                    true,
                    null,
                    null,
                    listOf(
                        FeedTabConfig(
                            tabTitle = "광고 적립",
                            filterConfig = listOf(
                                FeedFilterConfig(
                                    filterText = "전체",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "-cps"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = true)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "클릭하기",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cpm", "cpc"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "참여하기",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cpi", "cpa", "cpq", "cpe"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "시청하기",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cpy"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "SNS하기",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cpk", "cpl", "cpinsta", "cpyoutube"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                )
                            )
                        ),
                        FeedTabConfig(
                            tabTitle = "쇼핑 적립",
                            filterConfig = listOf(
                                FeedFilterConfig(
                                    filterText = "전체",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf(
                                                    "cps"
                                                ),
                                                null,
                                                null
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "이벤트 / 기획전",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("이벤트 / 기획전")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "뷰티 / 패션",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("뷰티 / 패션")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "생활용품",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("생활용품")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "식품",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("식품")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "가전 / 디지털",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("가전 / 디지털")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "주방용품",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("주방용품")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "건강식품",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("건강식품")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "가구 / 인테리어",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("가구 / 인테리어")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "출산 / 유아동",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("출산 / 유아동")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "스포츠 / 레저",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("스포츠 / 레저")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                ),
                                FeedFilterConfig(
                                    filterText = "기타",
                                    requestDataConfig = FeedRequestData(
                                        adConfig = FeedRequestAdConfig(
                                            queryParams = FeedAdQueryParamsConfig(
                                                listOf("cps"),
                                                null,
                                                listOf("기타")
                                            )
                                        ),
                                        contentConfig = FeedRequestContentConfig(isIncludeAd = false)
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
    }
}
