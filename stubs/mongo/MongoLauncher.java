// Stand-in for the MongoDB server the program uses on localhost:27017: mongo-java-server's in-memory
// backend, plus the $where operator the order repository's queries use, evaluated with Nashorn.
// Run: java -cp "$CP" stubs/mongo/MongoLauncher.java   (CP: the project's test classpath)

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.openjdk.nashorn.api.scripting.JSObject;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.CollectionOptions;
import de.bwaldvogel.mongo.backend.CursorRegistry;
import de.bwaldvogel.mongo.backend.DatabaseResolver;
import de.bwaldvogel.mongo.backend.QueryParameters;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.backend.memory.MemoryCollection;
import de.bwaldvogel.mongo.backend.memory.MemoryDatabase;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.oplog.Oplog;
import io.netty.channel.Channel;

public class MongoLauncher {

	static final ScriptEngine JS = new NashornScriptEngineFactory().getScriptEngine();
	static final Map<String, JSObject> FUNCTIONS = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		new MongoServer(new MemoryBackend() {
			@Override
			public MemoryDatabase openOrCreateDatabase(String databaseName) {
				return new WhereDatabase(databaseName, getCursorRegistry());
			}
		}).bind("127.0.0.1", 27017);
		System.out.println("mongo stand-in listening on 127.0.0.1:27017");
		Thread.currentThread().join();
	}

	static class WhereDatabase extends MemoryDatabase {

		WhereDatabase(String databaseName, CursorRegistry cursorRegistry) {
			super(databaseName, cursorRegistry);
		}

		@Override
		protected MemoryCollection openOrCreateCollection(String collectionName, CollectionOptions options) {
			return new MemoryCollection(this, collectionName, options, cursorRegistry) {
				@Override
				protected boolean documentMatchesQuery(Document document, Document query) {
					return super.documentMatchesQuery(document, (Document) where(query, document));
				}
			};
		}

		// countDocuments runs as an aggregation whose first $match the stock matcher evaluates:
		// replace that $match by the ids of the documents it selects here.
		@Override
		public Document handleCommand(Channel channel, String command, Document query, DatabaseResolver resolver, Oplog oplog) {
			if (command.equals("aggregate") && query.get("pipeline") instanceof List<?> pipeline && !pipeline.isEmpty()
					&& pipeline.get(0) instanceof Document stage && stage.get("$match") instanceof Document match
					&& match.toString().contains("$where")) {
				List<Object> ids = resolveCollection((String) query.get("aggregate"), true)
						.handleQuery(new QueryParameters(match, 0, 0)).collectDocuments().stream()
						.map(document -> document.get("_id")).collect(Collectors.toList());
				stage.put("$match", new Document("_id", new Document("$in", ids)));
			}
			return super.handleCommand(channel, command, query, resolver, oplog);
		}
	}

	// Replaces each $where by an $expr holding its result for this document.
	static Object where(Object query, Document document) {
		if (query instanceof List<?> list) {
			return list.stream().map(item -> where(item, document)).collect(Collectors.toList());
		}
		if (!(query instanceof Document queryDocument)) {
			return query;
		}
		Document result = new Document();
		queryDocument.forEach((key, value) -> {
			if (key.equals("$where")) {
				result.put("$expr", Boolean.TRUE.equals(FUNCTIONS.computeIfAbsent(String.valueOf(value), MongoLauncher::compile).call(document)));
			} else {
				result.put(key, where(value, document));
			}
		});
		return result;
	}

	// A $where is a function or an expression, both evaluated with this = the document.
	static synchronized JSObject compile(String code) {
		String source = code.trim().startsWith("function") ? "(" + code + ").call(this)" : "(" + code + ")";
		try {
			return (JSObject) JS.eval("(function() { return !!" + source + "; })");
		} catch (ScriptException e) {
			throw new IllegalArgumentException("$where: " + e.getMessage(), e);
		}
	}
}
