package com.zenvitec.buzzad.benefit.profile.data.repository

/** The session-ready receiver of ProfileRepositoryImpl, under the name some callers use. */
internal typealias `ProfileRepositoryImpl$updateProfileInformation$1$1` = SessionReadyReceiver
