package com.alravo.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import com.alravo.core.logger.Logger;

import m6.l_2;

public final class FixedThreadPool {

    public static final Companion Companion = new Companion();
    public final ExecutorService executor;
    public static final k8.a_2 creator = FixedThreadPoolCreator.INSTANCE;

    public FixedThreadPool() {
        int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 - 1;
        if (corePoolSize < 5) {
            corePoolSize = 5;
        }

        Logger.info(l_2.g0(corePoolSize, "Create FixedThreadPool with corePoolSize "));

        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(corePoolSize, new NameableThreadFactory("P2P-threadpool"));
        l_2.k(newFixedThreadPool, "newFixedThreadPool(corePoolSize, NameableThreadFactory(\"P2P-threadpool\"))");
        this.executor = newFixedThreadPool;
    }

    public final void execute(Runnable command) {
        try {
            this.executor.execute(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final class Companion extends LazyValue<FixedThreadPool> {

        @Override
        public k8.a_2 createInitializer() {
            return creator;
        }
    }


    public static final class NameableThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final String namePrefix;
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public NameableThreadFactory(String name) {
            l_2.l(name, "name");
            SecurityManager s = System.getSecurityManager();
            this.group = s == null ? Thread.currentThread().getThreadGroup() : s.getThreadGroup();
            l_2.k(this.group, s != null ? "s.threadGroup" : "currentThread().threadGroup");
            this.namePrefix = l_2.g0("-thread-", name);
        }

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable r) {
            l_2.l(r, "r");
            Thread t = new Thread(this.group, r, l_2.g0(this.threadNumber.getAndIncrement(), this.namePrefix), 0L);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != 5) {
                t.setPriority(5);
            }
            return t;
        }
    }
}
