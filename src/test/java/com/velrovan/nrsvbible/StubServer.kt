package com.velrovan.nrsvbible

import com.velrovan.nrsvbible.apiServices.Api
import java.net.Socket
import java.net.URI

/** Runs the content stand-in (stubs/server/content_server.py) on the port Api.BASE_URL names, once per JVM. */
object StubServer {
    private val port = URI(Api.BASE_URL).port
    private var process: Process? = null

    init {
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
    }

    /** Starts the server unless it answers already, and waits for its port. */
    fun start() {
        if (up()) return
        process = ProcessBuilder("python3", "stubs/server/content_server.py", port.toString())
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        repeat(100) { if (up()) return; Thread.sleep(100) }
        error("content stand-in did not start")
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }

    private fun up() = runCatching { Socket("127.0.0.1", port).close() }.isSuccess
}
