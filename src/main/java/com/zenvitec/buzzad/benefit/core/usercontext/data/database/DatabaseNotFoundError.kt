package com.zenvitec.buzzad.benefit.core.usercontext.data.database

/**
 * Nothing (or nothing readable) is stored under the user-context key.
 */
class DatabaseNotFoundError : Exception("User context is not stored")
